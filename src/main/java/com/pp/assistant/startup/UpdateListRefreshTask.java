/*
 * Asks the PackageManager singleton to refresh its update list during the main-activity sequence,
 * with no delay.
 */
package com.pp.assistant.startup;

import com.pp.assistant.packagemanager.PackageManager;

final class UpdateListRefreshTask extends StartupTask {

    UpdateListRefreshTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PackageManager.getInstance().refreshUpdateList();
    }
}
