/*
 * Fails the download task with the given state after refreshing its counts; when clearRetry is
 * set, doneCount is first set to the running count.
 */
package com.lib.downloader.task;

final class StateUpdateTask implements Runnable {
    final boolean clearRetry;
    final int state;
    final DownloadTask task;

    StateUpdateTask(DownloadTask dt, boolean clearRetry, int state) {
        this.task = dt;
        this.clearRetry = clearRetry;
        this.state = state;
    }

    @Override
    public final void run() {
        this.task.refreshCounts();
        if (this.clearRetry) {
            this.task.doneCount = this.task.runningCount.get();
        }
        this.task.fail(this.state);
    }
}
