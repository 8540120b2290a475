package com.pp.assistant.startup;

import com.pp.assistant.config.AppConfig;
import com.pp.assistant.manager.ResidentNotificationManager;

/**
 * Reads the switches of the heads-up banners and the resident notification once, for the managers that show them.
 */
final class BannerConfigInitTask extends StartupTask {

    BannerConfigInitTask(SecondaryAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        ResidentNotificationManager.enabled = AppConfig.isShowResidentNotif();
        ResidentNotificationManager.headsUpEnabled = AppConfig.isEnableUpdateCleanHeadsupNotif();
    }
}
