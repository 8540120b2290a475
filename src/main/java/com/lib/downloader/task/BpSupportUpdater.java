/*
 * Writes a task's current file size and bp support flag into the database row matched by its
 * unique id, reading both values from the task info when run rather than when built. A -2 result
 * from updateByUniqueId triggers notifyStorageError; any other result is ignored.
 */
package com.lib.downloader.task;

import android.content.ContentValues;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.TaskDao;

final class BpSupportUpdater implements Runnable {
    final RPPDTaskInfo taskInfo;
    final TaskManager manager;

    BpSupportUpdater(TaskManager taskManager, RPPDTaskInfo taskInfo) {
        this.manager = taskManager;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void run() {
        TaskDao taskDb = this.manager.taskDb;
        long uniqueId = this.taskInfo.getUniqueId();
        long fileSize = this.taskInfo.getFileSize();
        int bpSupport = this.taskInfo.getBpSupport();
        ContentValues values = new ContentValues();
        values.put("file_size", Long.valueOf(fileSize));
        values.put("bp_support", Integer.valueOf(bpSupport));
        int status = taskDb.updateByUniqueId(uniqueId, values);
        if (status == -2) {
            this.manager.notifyStorageError();
        }
    }

}
