/*
 * Removes a list of tasks from the database, then posts a TaskFileDeleter to delete their files
 * and drop them from the manager. A -2 from deleteAll reports a storage error and stops, leaving
 * the files and in-memory tasks untouched.
 */
package com.lib.downloader.task;

import com.pp.assistant.PPApplication;

import java.util.List;

final class TaskDeleteScheduler implements Runnable {
    final TaskManager manager;

    final List tasks;
    final boolean deleteFiles;
    final int startId;

    TaskDeleteScheduler(TaskManager taskManager, List tasks, boolean delete, int startId) {
        manager = taskManager;

        this.tasks = tasks;
        deleteFiles = delete;
        this.startId = startId;
    }

    @Override
    public final void run() {
        if (this.manager.taskDb.deleteAll(tasks) == -2) {
            this.manager.notifyStorageError();
            return;
        }
        PPApplication.post(new TaskFileDeleter(this));
    }

}
