/*
 * Second bind attempt, posted one second after RetryConnectRunnable's first try threw. If this one
 * fails too, retryTask is posted right away instead of after its 15-second delay.
 */
package com.lib.downloader.callback;

import com.pp.assistant.PPApplication;

final class DelayedRetryRunnable implements Runnable {
    final RetryConnectRunnable parent;

    DelayedRetryRunnable(RetryConnectRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (!parent.owner.bindService()) {
            PPApplication.removeCallbacks(parent.owner.retryTask);
            PPApplication.post(parent.owner.retryTask);
        }
    }
}
