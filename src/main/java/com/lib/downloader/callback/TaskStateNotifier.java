/*
 * Applies a state change for one task in a loaded TaskStore. For states 3 and 5 the incoming task
 * is stored in the cache. setState then runs on the TaskOperations lists for its source type and,
 * when flagged, for key 0. Incomplete tasks also trigger notifyTasksChanged with mode 1. Nothing
 * runs before the store is loaded.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;

import java.util.List;

final class TaskStateNotifier implements Runnable {
    final int state;

    final RPPDTaskInfo task;

    final DownloadCallbackAdapter owner;

    TaskStateNotifier(DownloadCallbackAdapter owner, int state, RPPDTaskInfo task) {
        this.owner = owner;
        this.state = state;
        this.task = task;
    }

    private void notifyListeners(List<TaskOperations> listeners) {
        if (listeners != null) {
            int i = listeners.size() - 1;
            while (i >= 0) {
                listeners.get(i).setState(this.task,
                        this.state);
                i--;
            }
        }
    }

    @Override
    public final void run() {
        if (owner.owner.loaded) {
            switch (this.state) {
                // Only states 3 and 5 write the cache, replacing any entry with the same unique id
                // by this incoming object. Other states leave the cache untouched.
                case 3:
                case 5:
                    owner.owner.taskCache.put(this.task.getUniqueId(),
                            this.task);
                default:

            }

            // Listeners are told whatever the state, so a state change for a task that was never
            // cached still reaches them.
            notifyListeners(owner.owner.taskListeners.get(
                    this.task.getSourceType()));
            if (this.task.needCallbackToSourceTypeAll()) {
                notifyListeners(owner.owner.taskListeners.get(0));
            }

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
