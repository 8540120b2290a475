/*
 * Calls PackageManager.getInstance only for its side effect, so that this app's singleton exists
 * during startup; the returned instance is discarded.
 */
package com.pp.assistant.startup;

import com.pp.assistant.packagemanager.PackageManager;

/**
 * Creating PackageManager loads the installed apps.
 */
final class LocalAppManagerInitTask extends StartupTask {

    LocalAppManagerInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PackageManager.getInstance();
    }
}
