package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskCallback;

import java.util.List;

/**
 * Merges a progress update into the cached task and reports old and new progress to per-task
 * observers, then to global observers. IDs not in the cache are ignored.
 */
final class ProgressChangedRunnable implements Runnable {
    final RPPDTaskInfo task;

    final DownloadCallbackAdapter owner;

    ProgressChangedRunnable(DownloadCallbackAdapter owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        RPPDTaskInfo existingTask = owner.owner.findTask(
                this.task.getUniqueId());
        if (existingTask != null) {
            // Both values must be read before resetDTaskInfo, otherwise oldProgress would already
            // hold the new value.
            float oldProgress = existingTask.getProgress();
            float newProgress = this.task.getProgress();
            existingTask.resetDTaskInfo(this.task);
            List taskObservers = (List) owner.owner.taskObservers.get(
                    existingTask.getUniqueId());
            if (taskObservers != null) {
                for (int i = taskObservers.size() - 1; i >= 0; i--) {
                    ((TaskCallback) taskObservers.get(
                            i)).onTaskProgress(
                            existingTask,
                            oldProgress,
                            newProgress);
                }

            }

            for (int i2 = owner.owner.observers.size() - 1; i2 >= 0; 
                    i2--) {
                ((TaskCallback) owner.owner.observers.get(
                        i2)).onTaskProgress(existingTask,
                        oldProgress, newProgress);
            }

        }

    }
}
