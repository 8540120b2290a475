/*
 * Run on its own thread by requestTaskList. If bindService throws, a DelayedRetryRunnable is
 * posted one second later for a second attempt.
 */
package com.lib.downloader.callback;

import com.pp.assistant.PPApplication;

final class RetryConnectRunnable implements Runnable {
    final RemoteDownloader owner;

    RetryConnectRunnable(RemoteDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.bindService()) {
            PPApplication.postDelayed(new DelayedRetryRunnable(this), 1000L);
        }
    }
}
