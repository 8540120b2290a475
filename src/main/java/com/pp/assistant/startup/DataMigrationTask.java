package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.manager.SettingsManager;

/**
 * Creating SettingsManager moves settings of an older version to the current layout.
 */
final class DataMigrationTask extends StartupTask {

    final Context context;

    DataMigrationTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        SettingsManager.getInstance();
    }
}
