/*
 * Second step of a task query: with a non-null listener it reads all tasks from the TaskManager
 * and passes them to onTasksQueried. A null listener gets nothing.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

final class ListCallbackTask implements Runnable {
    final ListCallbackPostTask wrapper;

    ListCallbackTask(ListCallbackPostTask listCallbackPostTask) {
        this.wrapper = listCallbackPostTask;
    }

    @Override
    public final void run() {
        if (wrapper.listener != null) {
            List<RPPDTaskInfo> tasks = wrapper.outer.getAllTasks();
            wrapper.listener.onTasksQueried(tasks);
        }
    }
}
