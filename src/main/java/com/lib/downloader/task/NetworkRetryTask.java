/*
 * Runs 20 seconds after onNetWorkStateDisConnected stamps lastDisconnectTime. If the device is
 * still offline and no newer disconnect has restamped the time, every downloading task fails with
 * code 1 in its own queue. The client then gets event 7 once, and only when at least one task was
 * stopped.
 */
package com.lib.downloader.task;

import com.lib.common.tool.NetworkUtil;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

final class NetworkRetryTask implements Runnable {
    final TaskScheduler2 manager;

    NetworkRetryTask(TaskScheduler2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Stop downloads only if the network stayed down for the whole delay
        if (!NetworkUtil.isConnected(manager.context)
                && System.currentTimeMillis() - manager.lastDisconnectTime >= 20000L) {
            List allTasks = manager.store.getAllTasks();
            boolean changed = false;
            for (int i = 0; i < allTasks.size(); i++) {
                RPPDTaskInfo task = (RPPDTaskInfo) allTasks.get(i);
                if (task.isDownloading()) {
                    TaskScheduler queue = manager.getQueue(task);
                    queue.failTask(task, 1);
                    changed = true;
                }
            }
            if (changed) {
                manager.dataManager.onEventDispatched(7, null);
            }
        }
    }
}
