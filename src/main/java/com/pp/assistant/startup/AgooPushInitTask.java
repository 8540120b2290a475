/*
 * Starts the push service through the application instance rather than the stored context, and
 * passes StartupTask 2000L beside its title.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.PPApplication;

/**
 * Starts the push service.
 */
final class AgooPushInitTask extends StartupTask {

    final Context context;

    AgooPushInitTask(MainAppTasks owner, String title, Context context) {
        super(title, 2000L);
        this.context = context;
    }

    @Override
    public void run() {
        PPApplication.getInstance().startPushService();
    }
}
