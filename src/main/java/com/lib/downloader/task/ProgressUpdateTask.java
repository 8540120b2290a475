/*
 * Applies one worker's progress report to its download task. The byte count is added to the
 * worker's segment and to the task total, and a final report copies the running count into
 * doneCount before the task reports its result.
 */
package com.lib.downloader.task;

final class ProgressUpdateTask implements Runnable {
    final int bytes;
    final DownloadWorker segment;
    final boolean finished;
    final DownloadTask task;

    ProgressUpdateTask(DownloadTask dt, int count, DownloadWorker tsi, boolean finished) {
        this.task = dt;
        this.bytes = count;
        this.segment = tsi;
        this.finished = finished;
    }

    @Override
    public final void run() {
        this.task.refreshCounts();
        int count = this.bytes;
        if (count > 0) {
            DownloadWorker worker = this.segment;
            long dSize = (long) count + worker.segment.dSize;
            // never count past the end of the segment
            if (!(worker.segment.segSize == -1 || dSize <= worker.segment.segSize)) {
                dSize = worker.segment.segSize;
            }
            worker.segment.dSize = dSize;
            worker.cancelled = true;
            // The task total gets the full count, even when the segment's dSize was clamped above.
            this.task.bytesCount += this.bytes;
        }
        if (this.finished) {
            this.task.doneCount = this.task.runningCount.get();
            this.task.notifyResult();
        }
    }
}
