package com.pp.assistant.startup;

import android.app.NotificationManager;
import android.content.Context;

import com.pp.assistant.PPApplication;

/**
 * The install hint notification is stale once the app is open.
 */
final class NotificationClearTask extends StartupTask {

    NotificationClearTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        NotificationManager manager = (NotificationManager) PPApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(-18);
    }
}
