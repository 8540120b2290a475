package com.pp.assistant.startup;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;

/**
 * Starts the downloader: the task store loads the stored tasks and the manager picks its backend.
 */
final class DownloadManagerInitTask extends StartupTask {

    DownloadManagerInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        TaskStore.getInstance();
        TaskManager.getInstance();
    }
}
