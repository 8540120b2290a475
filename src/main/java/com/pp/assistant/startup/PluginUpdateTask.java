/*
 * Passes the stored context to PlayerLoader.initAsync with a null second argument;
 * U3PlayerUpdateCheckTask makes the same call after a 5000 ms delay.
 */
package com.pp.assistant.startup;

import android.content.Context;

import pp.lib.videobox.download.PlayerLoader;

/**
 * Downloads or updates the video player plug-in.
 */
final class PluginUpdateTask extends StartupTask {

    final Context context;

    PluginUpdateTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        PlayerLoader.getInstance().initAsync(context, null);
    }
}
