/*
 * Runs on the task's executor and fails the whole download task with the error code its worker
 * recorded.
 */
package com.lib.downloader.task;

final class ChunkDispatchTask implements Runnable {
    final DownloadWorker segment;
    final DownloadTask task;

    ChunkDispatchTask(DownloadTask dt, DownloadWorker tsi) {
        this.task = dt;
        this.segment = tsi;
    }

    @Override
    public final void run() {
        this.task.fail(this.segment.errorCode);
    }
}
