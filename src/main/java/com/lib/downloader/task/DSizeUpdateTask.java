/*
 * Writes a task's d_size into its row, looked up by unique id, through updateByUniqueId. Unlike
 * the other row updates here, a -2 result is not passed to notifyStorageError.
 */
package com.lib.downloader.task;

import android.content.ContentValues;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.TaskDao;

final class DSizeUpdateTask implements Runnable {
    final TaskManager outer;
    final RPPDTaskInfo task;

    DSizeUpdateTask(TaskManager taskManager, RPPDTaskInfo rppdTaskInfo) {
        this.outer = taskManager;
        this.task = rppdTaskInfo;
    }

    @Override
    public final void run() {
        TaskDao taskDb;
        TaskDao taskDao;
        long uniqueId;
        long dSize;
        ContentValues contentValues;
        taskDb = outer.taskDb;
        taskDao = taskDb;
        uniqueId = task.getUniqueId();
        // The size is read when run executes, not when the task was queued.
        dSize = task.getDSize();
        contentValues = new ContentValues();
        contentValues.put("d_size", (long) dSize);
        taskDao.updateByUniqueId(uniqueId, contentValues);
    }
}
