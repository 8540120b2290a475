/*
 * First step of a task query: it only posts a ListCallbackTask, which holds this object to reach
 * the manager and the listener.
 */
package com.lib.downloader.task;

import com.pp.assistant.PPApplication;

final class ListCallbackPostTask implements Runnable {
    final TaskManager outer;
    final TaskManager.TaskQueryCallback listener;

    ListCallbackPostTask(TaskManager taskManager, TaskManager.TaskQueryCallback taskQueryCallback) {
        this.outer = taskManager;
        this.listener = taskQueryCallback;
    }

    @Override
    public final void run() {
        PPApplication.post(new ListCallbackTask(this));
    }
}
