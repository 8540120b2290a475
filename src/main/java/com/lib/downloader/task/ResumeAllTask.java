/*
 * Calls pauseAllDownloading on the TaskManager's listener, which TaskScheduler2 sets to itself.
 */
package com.lib.downloader.task;

final class ResumeAllTask implements Runnable {
    final TaskManager outer;

    ResumeAllTask(TaskManager taskManager) {
        this.outer = taskManager;
    }

    @Override
    public final void run() {
        outer.listener.pauseAllDownloading();
    }
}
