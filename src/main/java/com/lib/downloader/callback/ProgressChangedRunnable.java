/*
 * Applies a progress update to the stored copy of a task. It reports the old and new progress to
 * that task's observers and then to every global observer.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskCallback;

import java.util.List;

final class ProgressChangedRunnable implements Runnable {
    final RPPDTaskInfo task;

    final DownloadCallbackAdapter owner;

    ProgressChangedRunnable(DownloadCallbackAdapter owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Tasks the store does not hold are ignored, and no observer is called.
        RPPDTaskInfo existingTask = owner.owner.findTask(
                this.task.getUniqueId());
        if (existingTask != null) {
            // The old progress must be read before resetDTaskInfo copies the incoming fields, or
            // both values would be equal. Example: stored 0.4 and incoming 0.6 reach observers as
            // (task, 0.4, 0.6).
            float oldProgress = existingTask.getProgress();
            float newProgress = this.task.getProgress();
            existingTask.resetDTaskInfo(this.task);
            // Observers receive the stored instance, not the incoming one.
            List<TaskCallback> taskObservers = owner.owner.taskObservers.get(
                    existingTask.getUniqueId());
            if (taskObservers != null) {
                for (int i = taskObservers.size() - 1; i >= 0; i--) {
                    taskObservers.get(
                            i).onTaskProgress(
                            existingTask,
                            oldProgress,
                            newProgress);
                }

            }

            for (int i = owner.owner.observers.size() - 1; i >= 0; 
                    i--) {
                owner.owner.observers.get(
                        i).onTaskProgress(existingTask,
                        oldProgress, newProgress);
            }

        }

    }
}
