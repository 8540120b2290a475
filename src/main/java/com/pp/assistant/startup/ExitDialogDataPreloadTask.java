/*
 * Starts the exit window's PreloadManager, as one of the MainActivityTasks.
 */
package com.pp.assistant.startup;

import com.pp.assistant.exitwindow.PreloadManager;

final class ExitDialogDataPreloadTask extends StartupTask {

    ExitDialogDataPreloadTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PreloadManager.start();
    }
}
