package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;

import java.util.List;

/**
 * Runs 250 ms after completion. Observers get the final update first, then source-type listeners
 * remove the task, then the type-1 change notice follows. It neither checks loaded nor touches the
 * cache.
 */
final class DelayedCompletionNotifier implements Runnable {
    final RPPDTaskInfo task;

    final TaskCompletionRunnable owner;

    DelayedCompletionNotifier(TaskCompletionRunnable owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskCompletionRunnable.notifyListeners((List) owner.owner.owner.taskObservers.get(
                this.task.getUniqueId()), this.task);
        TaskCompletionRunnable.notifyListeners(owner.owner.owner.observers,
                this.task);
        int i2;
        List sourceTypeListeners = (List) owner.owner.owner.taskListeners.get(
                this.task.getSourceType());
        if (sourceTypeListeners != null) {
            for (i2 = sourceTypeListeners.size() - 1; i2 >= 0; i2--) {
                ((TaskOperations) sourceTypeListeners.get(
                        i2)).remove(this.task);
            }
        }

        // Type-0 listeners are involved only when the task asks for them, for both the removal and
        // the change notice.
        if (this.task.needCallbackToSourceTypeAll()) {
            List allSourceTypeListeners = (List) owner.owner.owner.taskListeners.get(
                    0);
            if (allSourceTypeListeners != null) {
                i2 = allSourceTypeListeners.size() - 1;
                while (i2 >= 0) {
                    ((TaskOperations) allSourceTypeListeners.get(
                            i2)).remove(this.task);
                    i2--;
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
