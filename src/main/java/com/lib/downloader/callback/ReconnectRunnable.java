/*
 * Connection watchdog run as retryTask: if the service still is not bound when it fires, it calls
 * TaskManager.fallbackBackend.
 */
package com.lib.downloader.callback;

final class ReconnectRunnable implements Runnable {
    final RemoteDownloader owner;

    ReconnectRunnable(RemoteDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!TaskStore.getInstance().connected) {
            TaskManager.getInstance().fallbackBackend();
        }
    }
}
