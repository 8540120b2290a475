/*
 * Uploads the recorded user behavior through the BehaviorRecordManager singleton after a 3000 ms
 * delay.
 */
package com.pp.assistant.startup;

import com.pp.assistant.manager.BehaviorRecordManager;

final class UserBehaviorUploadTask extends StartupTask {

    UserBehaviorUploadTask(MainActivityTasks owner, String title) {
        super(title, 3000L);
    }

    @Override
    public void run() {
        BehaviorRecordManager.getInstance().upload();
    }
}
