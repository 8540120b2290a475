package com.pp.assistant.startup;

import com.pp.assistant.manager.SettingsManager;

/**
 * Stores how many whole days passed since the last launch, then the time of this one.
 */
final class SilentDaysUpdateTask extends StartupTask {

    SilentDaysUpdateTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        SettingsManager settings = SettingsManager.getInstance();
        long now = System.currentTimeMillis();
        long last = settings.getPrefs().getLong("last_launch_time", 0L);
        int days = last <= 0 ? 0 : (int) ((now - last) / 86400000L);
        SettingsManager.PrefsEditor editor = settings.newEditor();
        editor.putInt("silent_days", days);
        editor.putLong("last_launch_time", now);
        editor.save();
    }
}
