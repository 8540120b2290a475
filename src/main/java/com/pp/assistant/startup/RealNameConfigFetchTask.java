package com.pp.assistant.startup;

import com.pp.assistant.config.AppConfig;
import com.pp.assistant.manager.SettingsManager;

/**
 * Keeps the real-name mode of the configuration for the screens that check it.
 */
final class RealNameConfigFetchTask extends StartupTask {

    RealNameConfigFetchTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        SettingsManager.getInstance().newEditor().putInt("real_name_mode", AppConfig.getRealNameMode()).reset();
    }
}
