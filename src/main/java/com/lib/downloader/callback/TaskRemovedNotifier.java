/*
 * Removes one task from a loaded TaskStore. It deletes the task from the cache and calls
 * removeWithMode with the given state on the TaskOperations lists for its source type and, when
 * flagged, for key 0. For tasks not yet completed it then calls notifyTasksChanged with mode 1 for
 * those same keys. Before loading it does nothing.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;

import java.util.List;

final class TaskRemovedNotifier implements Runnable {
    final int state;

    final RPPDTaskInfo task;

    final DownloadCallbackAdapter owner;

    TaskRemovedNotifier(DownloadCallbackAdapter owner, RPPDTaskInfo task, int state) {
        this.owner = owner;
        this.task = task;
        this.state = state;
    }

    private void notifyListeners(List<TaskOperations> listeners) {
        if (listeners != null) {
            int i = listeners.size() - 1;
            while (i >= 0) {
                listeners.get(i).removeWithMode(this.task,
                        this.state);
                i--;
            }
        }
    }

    @Override
    public final void run() {
        if (owner.owner.loaded) {
            owner.owner.taskCache.delete(
                    this.task.getUniqueId());
            notifyListeners(owner.owner.taskListeners.get(
                    this.task.getSourceType()));
            if (this.task.needCallbackToSourceTypeAll()) {
                notifyListeners(owner.owner.taskListeners.get(0));
            }

            // Example: an incomplete task of source type 2 that needs the all-types callback
            // triggers notifyTasksChanged for 2 and then for 0. A completed task triggers neither.
            if (!this.task.isCompleted()) {
                TaskStore.notifyTasksChanged(owner.owner,
                        this.task.getSourceType(), 1);
                if (this.task.needCallbackToSourceTypeAll()) {
                    TaskStore.notifyTasksChanged(
                            owner.owner,
                            0,
                            1);
                }
            }
        }

    }
}
