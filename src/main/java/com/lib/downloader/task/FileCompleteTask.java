/*
 * Completes a task from a file already on disk: it records the file's length as progress, then
 * sets state 4. startDownload posts it after setting state 2.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;

import java.io.File;

final class FileCompleteTask implements Runnable {
    final TaskScheduler2 manager;
    final File file;
    final RPPDTaskInfo task;

    FileCompleteTask(TaskScheduler2 manager, RPPDTaskInfo task, File file) {
        this.manager = manager;
        this.task = task;
        this.file = file;
    }

    @Override
    public final void run() {
        manager.store.updateProgress(task, file.length(), 0L);
        manager.store.changeState(task, 4);
    }
}
