package com.pp.assistant.startup;

import com.pp.assistant.config.AppConfig;
import com.pp.assistant.manager.ResidentNotificationManager;

/**
 * Reads the switch of the resident notification bar once, for the manager that shows it.
 */
final class BannerConfigInitTask extends StartupTask {

    BannerConfigInitTask(SecondaryAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        ResidentNotificationManager.enabled = AppConfig.isShowResidentNotif();
    }
}
