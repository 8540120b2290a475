/*
 * Writes the two AppConfig float window switches into settings as one int.
 */
package com.pp.assistant.startup;

import com.pp.assistant.config.AppConfig;
import com.pp.assistant.manager.SettingsManager;

/**
 * Reads the float window switches once the configuration is loaded.
 */
final class FloatWindowDataPreloadTask extends StartupTask {

    FloatWindowDataPreloadTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        // Bit 1 means enabled and bit 2 means shown, so enabled and shown give 3, shown only gives
        // 2, and neither gives 0.
        SettingsManager.getInstance().newEditor().putInt("float_window_state",
                (AppConfig.isEnableFloatWindow() ? 1 : 0) | (AppConfig.isShowFloatWindow() ? 2 : 0)).save();
    }
}
