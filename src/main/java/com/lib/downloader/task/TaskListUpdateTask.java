/*
 * Writes the download sizes of a segment list through updateDownloadSizes, calling
 * notifyStorageError when it returns -2; groupedTasks is not touched.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.TaskSegInfo;

import java.util.List;

final class TaskListUpdateTask implements Runnable {
    final TaskManager outer;
    final List<TaskSegInfo> list;

    TaskListUpdateTask(TaskManager taskManager, List<TaskSegInfo> list) {
        this.outer = taskManager;
        this.list = list;
    }

    @Override
    public final void run() {
        if (outer.groupDb.updateDownloadSizes(this.list) == -2) {
            outer.notifyStorageError();
        }
    }
}
