/*
 * Shows the resident notification through its manager singleton, which
 * ResidentListenerRegisterTask also registers for package changes.
 */
package com.pp.assistant.startup;

import com.pp.assistant.manager.ResidentNotificationManager;

final class ResidentNotificationTask extends StartupTask {

    ResidentNotificationTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        ResidentNotificationManager.getInstance().show();
    }
}
