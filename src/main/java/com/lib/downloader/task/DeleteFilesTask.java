/*
 * Deletes a task's files with deleteFiles(true); ResultCallback queues it on the TaskManager after
 * a failed check.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;

final class DeleteFilesTask implements Runnable {
    final ResultCallback parent;
    final RPPDTaskInfo task;

    DeleteFilesTask(ResultCallback resultCallback, RPPDTaskInfo rppdTaskInfo) {
        this.parent = resultCallback;
        this.task = rppdTaskInfo;
    }

    @Override
    public final void run() {
        task.deleteFiles(true);
    }
}
