/*
 * Posted on each monitor tick: gathers the segment lists of every registered TaskProvider,
 * skipping null lists, saves them all through TaskManager, then asks TaskScheduler2 to confirm
 * Wi-Fi downloads.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.TaskSegInfo;

import java.util.ArrayList;
import java.util.List;

final class TaskReportTask implements Runnable {
    public final void run() {
        List<TaskSegInfo> allTasks = new ArrayList<>();

        for (int i = 0; i < TaskMonitor.listeners.size(); ++i) {
            List<TaskSegInfo> tasks = ((TaskMonitor.TaskProvider) TaskMonitor.listeners.get(i)).getTasks();
            if (tasks != null) {
                allTasks.addAll(tasks);
            }
        }

        TaskManager.getInstance().saveGroups(allTasks);
        TaskScheduler2.getInstance().confirmWifiDownloads();
    }
}
