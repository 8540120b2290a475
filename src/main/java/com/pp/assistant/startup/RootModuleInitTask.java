package com.pp.assistant.startup;

import com.lib.shell.RootManager;
import com.lib.shell.ShellExecutor;

/**
 * Settles off the main thread whether the device has an su command (RootManager.rooted), which the
 * update, uninstall and emoji screens read.
 */
final class RootModuleInitTask extends StartupTask {

    RootModuleInitTask(SecondaryAppTasks owner, String title) {
        super(title, 1000L);
    }

    @Override
    public void run() {
        RootManager.rooted = ShellExecutor.hasRoot();
    }
}
