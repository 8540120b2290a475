/*
 * Applies an incoming task update to the store's copy and routes it by outcome. A completed task
 * is handed to DelayedCompletionNotifier 250 ms later. Any other task is reported at once through
 * onTaskUpdate, first to its per-task observers and then to the global observers. An errored task
 * also gets pause called on the TaskOperations lists for its source type and, when flagged, for
 * key 0. notifyListeners is shared with DelayedCompletionNotifier.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskCallback;
import com.lib.downloader.api.TaskOperations;
import com.pp.assistant.PPApplication;

import java.util.List;

final class TaskCompletionRunnable implements Runnable {
    final RPPDTaskInfo task;

    final DownloadCallbackAdapter owner;

    TaskCompletionRunnable(DownloadCallbackAdapter owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * A null list means no one is registered. Iterating from the end leaves unvisited indices
     * unchanged if a listener removes itself.
     */
    static void notifyListeners(List<TaskCallback> listeners, RPPDTaskInfo task) {
        if (listeners != null) {
            int i = listeners.size() - 1;
            while (i >= 0) {
                listeners.get(i).onTaskUpdate(
                        task);
                i--;
            }
        }
    }

    private static void notifyErrors(List<TaskOperations> listeners, RPPDTaskInfo task) {
        if (listeners != null) {
            int i = listeners.size() - 1;
            while (i >= 0) {
                listeners.get(i).pause(task);
                i--;
            }
        }
    }

    @Override
    public final void run() {
        RPPDTaskInfo existingTask = owner.owner.findTask(
                this.task.getUniqueId());
        if (existingTask != null) {
            existingTask.resetDTaskInfo(this.task);
            // Completion is deferred by 250 ms through postDelayed. The delayed runnable holds the
            // stored instance, so changes made to it before it runs are visible then.
            if (existingTask.isCompleted()) {
                PPApplication.postDelayed(new DelayedCompletionNotifier(this, 
                        existingTask), 250L);
            } else {
                notifyListeners(owner.owner.taskObservers.get(
                        existingTask.getUniqueId()), existingTask);
                notifyListeners(owner.owner.observers,
                        existingTask);
                // Error handling comes after the update notifications, so observers see the error
                // state before pause is called on the listeners.
                if (existingTask.isError()) {
                    notifyErrors(owner.owner.taskListeners.get(
                            existingTask.getSourceType()),
                            existingTask);
                    if (existingTask.needCallbackToSourceTypeAll()) {
                        notifyErrors(owner.owner.taskListeners.get(0),
                                existingTask);
                    }
                }
            }
        }

    }
}
