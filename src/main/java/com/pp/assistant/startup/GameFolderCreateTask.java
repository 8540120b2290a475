/*
 * Adds a launcher shortcut through DeviceInfo and records that in SettingsManager, passing
 * StartupTask 3000L beside the title.
 */
package com.pp.assistant.startup;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.SettingsManager;

/**
 * Puts the launcher shortcut in place once per install.
 */
final class GameFolderCreateTask extends StartupTask {

    GameFolderCreateTask(MainActivityTasks owner, String title) {
        super(title, 3000L);
    }

    @Override
    public void run() {
        SettingsManager settings = SettingsManager.getInstance();
        // The flag reads 0 until it is saved. If addLauncherShortcut throws, the save is skipped
        // and the next run tries again.
        if (settings.getPrefs().getInt("game_folder_created", 0) == 0) {
            DeviceInfo.addLauncherShortcut(PPApplication.getAppContext());
            settings.newEditor().putInt("game_folder_created", 1).save();
        }
    }
}
