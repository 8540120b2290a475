/*
 * Brings the TaskManager up in a fixed order: restore tasks, load segments, clean out-of-date
 * tasks, then check tasks.
 */
package com.lib.downloader.task;

final class InitTask implements Runnable {
    final TaskManager outer;

    InitTask(TaskManager taskManager) {
        this.outer = taskManager;
    }

    @Override
    public final void run() {
        TaskManager.restoreTasks(outer);
        TaskManager.loadSegments(outer);
        TaskManager.cleanOutOfDateTasks(outer);
        TaskManager.checkTasks(outer);
    }
}
