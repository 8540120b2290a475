package com.pp.assistant.startup;

import android.content.Context;

import com.lib.common.receiver.PackageReceiver;
import com.pp.assistant.manager.ResidentNotificationManager;

/**
 * The resident notification shows counts of installed apps, so it listens to package changes.
 */
final class ResidentListenerRegisterTask extends StartupTask {

    final Context context;

    ResidentListenerRegisterTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        PackageReceiver.addListener(context, ResidentNotificationManager.getInstance());
    }
}
