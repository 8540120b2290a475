package com.pp.assistant.startup;

import com.pp.assistant.manager.SettingsManager;

import java.io.File;

/**
 * Looks for an su binary once and records in the settings ("device_rooted") whether the device is
 * rooted.
 */
final class RootModuleInitTask extends StartupTask {

    RootModuleInitTask(SecondaryAppTasks owner, String title) {
        super(title, 1000L);
    }

    @Override
    public void run() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/"};
        boolean rooted = false;
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                rooted = true;
                break;
            }
        }
        SettingsManager.getInstance().getPrefs().edit().putBoolean("device_rooted", rooted).apply();
    }
}
