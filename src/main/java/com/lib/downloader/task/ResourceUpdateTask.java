/*
 * Stores a task's resource type, show name and local path in its row by unique id, and calls
 * notifyStorageError when updateByUniqueId returns -2. The values are the ones captured in the
 * constructor, not read from the task at run time.
 */
package com.lib.downloader.task;

import android.content.ContentValues;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.TaskDao;

final class ResourceUpdateTask implements Runnable {
    final TaskManager outer;
    final RPPDTaskInfo task;
    final int resType;
    final String showName;
    final String localPath;

    ResourceUpdateTask(TaskManager taskManager, RPPDTaskInfo rppdTaskInfo, int i, String string, String string2) {
        this.outer = taskManager;
        this.task = rppdTaskInfo;
        this.resType = i;
        this.showName = string;
        this.localPath = string2;
    }

    @Override
    public final void run() {
        TaskDao taskDb;
        long uniqueId;
        int resType;
        String showName;
        String localPath;
        ContentValues contentValues;
        taskDb = outer.taskDb;
        uniqueId = task.getUniqueId();
        resType = this.resType;
        showName = this.showName;
        localPath = this.localPath;
        // All three columns go into one ContentValues, so a single update call writes them
        // together.
        contentValues = new ContentValues();
        contentValues.put("res_type", Integer.valueOf(resType));
        contentValues.put("show_name", showName);
        contentValues.put("local_path", localPath);
        if (taskDb.updateByUniqueId(uniqueId, contentValues) == -2) {
            outer.notifyStorageError();
        }
    }
}
