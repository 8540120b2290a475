/*
 * Walks the scheduler's tasks from last to first, calling deleteFiles and removing each task from
 * the manager, then reports the list and startId to the task store. deleteFiles gets false only
 * for a completed task when the scheduler's flag is false.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;

final class TaskFileDeleter implements Runnable {
    final TaskDeleteScheduler owner;

    TaskFileDeleter(TaskDeleteScheduler scheduler) {
        owner = scheduler;
    }

    @Override
    public final void run() {
        int i = -1 + owner.tasks.size();
        while (i >= 0) {
            RPPDTaskInfo task = (RPPDTaskInfo) owner.tasks.get(i);
            boolean delete = true;
            if (task.isCompleted() && !owner.deleteFiles) {
                delete = false;
            }
            task.deleteFiles(delete);
            owner.manager.removeTask(task);
            i--;
        }
        owner.manager.taskStore.onTaskListDeleted(owner.tasks, owner.startId);
    }

}
