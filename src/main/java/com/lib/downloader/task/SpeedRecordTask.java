/*
 * Appends one speed sample to the task's chunkOffsets list, which SegAgainTask averages when
 * sizing a split.
 */
package com.lib.downloader.task;

final class SpeedRecordTask implements Runnable {
    final long speed;
    final DownloadTask task;

    SpeedRecordTask(DownloadTask dt, long speed) {
        this.task = dt;
        this.speed = speed;
    }

    @Override
    public final void run() {
        this.task.chunkOffsets.add(Long.valueOf(this.speed));
    }
}
