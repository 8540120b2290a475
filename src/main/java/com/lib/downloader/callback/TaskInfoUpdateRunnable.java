/*
 * Copies an incoming task's fields onto the store's matching task, found by unique id, so later
 * readers of the store see the new values.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

final class TaskInfoUpdateRunnable implements Runnable {
    final RPPDTaskInfo task;

    final DownloadCallbackAdapter owner;

    TaskInfoUpdateRunnable(DownloadCallbackAdapter owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // If the store holds no task with this id, the update is dropped rather than added.
        RPPDTaskInfo existingTask = owner.owner.findTask(
                this.task.getUniqueId());
        if (existingTask != null) {
            // The stored object is updated in place, so code already holding it sees the change
            // without a new lookup.
            existingTask.resetDTaskInfo(this.task);
            // Observers are looked up but not notified here.
            List taskObservers = owner.owner.taskObservers.get(
                    existingTask.getUniqueId());
            if (taskObservers != null) {
                for (int i = taskObservers.size() - 1; i >= 0; i--) {
                    taskObservers.get(i);
                }

            }

            for (int i = owner.owner.observers.size() - 1; i >= 0; 
                    i--) {
                owner.owner.observers.get(i);
            }

        }

    }
}
