/*
 * Finishes handling a completed task after TaskCompletionRunnable posts it with a 250 ms delay. It
 * first tells the per-task observers and then the global observers, through onTaskUpdate. It then
 * removes the task from the TaskOperations lists for its source type and, when flagged, from the
 * lists under key 0. Finally it calls TaskStore.notifyTasksChanged with mode 1 for the same keys.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;

import java.util.List;

final class DelayedCompletionNotifier implements Runnable {
    final RPPDTaskInfo task;

    final TaskCompletionRunnable owner;

    DelayedCompletionNotifier(TaskCompletionRunnable owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // owner.owner.owner walks from TaskCompletionRunnable to DownloadCallbackAdapter to
        // TaskStore. The task here is the store's own copy, passed in by TaskCompletionRunnable.
        TaskCompletionRunnable.notifyListeners(owner.owner.owner.taskObservers.get(
                this.task.getUniqueId()), this.task);
        TaskCompletionRunnable.notifyListeners(owner.owner.owner.observers,
                this.task);
        int index;
        List<TaskOperations> sourceTypeListeners = owner.owner.owner.taskListeners.get(
                this.task.getSourceType());
        if (sourceTypeListeners != null) {
            for (index = sourceTypeListeners.size() - 1; index >= 0; index--) {
                sourceTypeListeners.get(
                        index).remove(this.task);
            }
        }

        // Example: a task of source type 3 that needs the all-types callback is removed from the
        // lists under 3 and under 0, and notifyTasksChanged then runs for 3 and for 0.
        if (this.task.needCallbackToSourceTypeAll()) {
            List<TaskOperations> allSourceTypeListeners = owner.owner.owner.taskListeners.get(
                    0);
            if (allSourceTypeListeners != null) {
                index = allSourceTypeListeners.size() - 1;
                while (index >= 0) {
                    allSourceTypeListeners.get(
                            index).remove(this.task);
                    index--;
                }
            }
        }

        TaskStore.notifyTasksChanged(owner.owner.owner,
                this.task.getSourceType(), 1);
        if (this.task.needCallbackToSourceTypeAll()) {
            TaskStore.notifyTasksChanged(owner.owner.owner,
                    0, 1);
        }

    }
}
