/*
 * Adds 1 to the stored launch_count, which reads as 0 when absent; OnBoardPreloadTask treats a
 * count of 0 as the first launch.
 */
package com.pp.assistant.startup;

import com.pp.assistant.manager.SettingsManager;

final class LaunchCountUpdateTask extends StartupTask {

    LaunchCountUpdateTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.newEditor().putInt("launch_count", settings.getPrefs().getInt("launch_count", 0) + 1).save();
    }
}
