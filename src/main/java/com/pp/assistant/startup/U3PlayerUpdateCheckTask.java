/*
 * Calls PlayerLoader.initAsync with a null second argument after a 5000 ms delay, the same call
 * that PluginUpdateTask makes.
 */
package com.pp.assistant.startup;

import android.app.Activity;

import pp.lib.videobox.download.PlayerLoader;

/**
 * Checks the video player for an update.
 */
final class U3PlayerUpdateCheckTask extends StartupTask {

    final Activity activity;

    U3PlayerUpdateCheckTask(MainActivityTasks owner, String title, Activity activity) {
        super(title, 5000L);
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loader receives the activity's application context, not the activity itself.
        PlayerLoader.getInstance().initAsync(activity.getApplicationContext(), null);
    }
}
