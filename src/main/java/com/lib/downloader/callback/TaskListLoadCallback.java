/*
 * Answers the request queued by InitTaskListRunnable. If the service is bound by then, it selects
 * backend 0 and drains TaskManager's queued actions; if not, it does nothing.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

final class TaskListLoadCallback implements TaskStore.TaskListCallback {
    final InitTaskListRunnable owner;

    TaskListLoadCallback(InitTaskListRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTaskListLoaded(List<RPPDTaskInfo> tasks) {
        if (TaskStore.getInstance().connected) {
            TaskManager.getInstance().switchBackend(0);
            TaskManager.getInstance().drainQueue();
        }

        return false;
    }
}
