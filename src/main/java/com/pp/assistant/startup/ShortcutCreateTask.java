/*
 * Runs after a 3000 ms delay and is guarded by the old_shortcut_removed flag.
 */
package com.pp.assistant.startup;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.SettingsManager;

/**
 * Removes the shortcuts of old versions once.
 */
final class ShortcutCreateTask extends StartupTask {

    ShortcutCreateTask(MainActivityTasks owner, String title) {
        super(title, 3000L);
    }

    @Override
    public void run() {
        SettingsManager settings = SettingsManager.getInstance();
        if (settings.getPrefs().getInt("old_shortcut_removed", 0) == 0) {
            DeviceInfo.removeShortcuts(PPApplication.getAppContext());
            // The flag is written only after removeShortcuts returns. If that call throws, the
            // flag stays 0 and the removal is tried again on the next launch.
            settings.newEditor().putInt("old_shortcut_removed", 1).save();
        }
    }
}
