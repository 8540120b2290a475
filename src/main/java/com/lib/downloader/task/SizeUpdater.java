/*
 * Stores a task's current file size and dSize in the database row matched by its unique id;
 * DownloadTask.notifyResult runs it through TaskManager.execute in state 4. A -2 result from
 * updateByUniqueId goes to notifyStorageError, and other results are ignored.
 */
package com.lib.downloader.task;

import android.content.ContentValues;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.TaskDao;

final class SizeUpdater implements Runnable {
    final RPPDTaskInfo taskInfo;
    final TaskManager manager;

    SizeUpdater(TaskManager taskManager, RPPDTaskInfo taskInfo) {
        this.manager = taskManager;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void run() {
        TaskDao taskDb = manager.taskDb;
        long uniqueId = taskInfo.getUniqueId();
        long fileSize = taskInfo.getFileSize();
        long dSize = taskInfo.getDSize();
        ContentValues values = new ContentValues();
        values.put("file_size", Long.valueOf(fileSize));
        values.put("d_size", Long.valueOf(dSize));
        int status = taskDb.updateByUniqueId(uniqueId, values);
        if (status == -2) {
            manager.notifyStorageError();
        }
    }

}
