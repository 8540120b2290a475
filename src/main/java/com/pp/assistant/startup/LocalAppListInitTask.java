package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.packagemanager.PackageManager;

/**
 * Asks for the list of installed apps, so it is ready before the first screen needs it.
 */
final class LocalAppListInitTask extends StartupTask {

    final Context context;

    LocalAppListInitTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        PackageManager.getInstance().queryInstalledApps(null);
    }
}
