package com.pp.assistant.startup;

import android.content.Context;

import com.lib.common.sharedata.ShareDataManager;
import com.pp.assistant.manager.SettingsManager;

/**
 * Loads the shared configuration and the settings on their own thread, so that later readers find
 * them in memory.
 */
final class ConfigPreloadTask extends StartupTask {

    final Context context;

    ConfigPreloadTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShareDataManager.getInstance();
                SettingsManager.getInstance();
            }
        }, "config-preload").start();
    }
}
