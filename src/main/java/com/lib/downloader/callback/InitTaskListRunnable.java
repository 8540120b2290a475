/*
 * Posted by RemoteDownloader's constructor. It queues a task-list request with TaskStore, and that
 * request's callback switches backends once connected.
 */
package com.lib.downloader.callback;

final class InitTaskListRunnable implements Runnable {
    final RemoteDownloader owner;

    InitTaskListRunnable(RemoteDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaskStore.getInstance().requestTaskList(0, 1, new TaskListLoadCallback(this));
    }
}
