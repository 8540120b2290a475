/*
 * Saves a group of segment rows: a one-item list uses insert, other lists, empty ones included,
 * use insertAll, and a result of 0 counts as success. Only after success is the list cached in
 * groupedTasks under its time key; a failure calls notifyStorageError.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.TaskSegInfo;

import java.util.List;

final class TaskListInsertTask implements Runnable {
    final TaskManager outer;
    final List<TaskSegInfo> list;
    final long time;

    TaskListInsertTask(TaskManager taskManager, List<TaskSegInfo> list, long time) {
        this.outer = taskManager;
        this.list = list;
        this.time = time;
    }

    @Override
    public final void run() {
        boolean success;
        if (this.list.size() != 1) {
            success = outer.groupDb.insertAll(this.list) == 0;
        } else {
            success = outer.groupDb.insert(this.list.get(0)) == 0;
        }
        if (success) {
            outer.groupedTasks.put(this.time, this.list);
        } else {
            outer.notifyStorageError();
        }
    }
}
