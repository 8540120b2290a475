/*
 * Writes the stored action code as the task's state with error -1 into its row, found by unique
 * id, and calls notifyStorageError when updateStateAndError returns -2.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.TaskDao;

final class ActionCodeUpdateTask implements Runnable {
    final TaskManager outer;
    final RPPDTaskInfo task;
    final int action;

    ActionCodeUpdateTask(TaskManager taskManager, RPPDTaskInfo rppdTaskInfo, int i) {
        this.outer = taskManager;
        this.task = rppdTaskInfo;
        this.action = i;
    }

    @Override
    public final void run() {
        TaskDao taskDb = outer.taskDb;
        long uniqueId = task.getUniqueId();
        if (taskDb.updateStateAndError(uniqueId, action, -1) == -2) {
            outer.notifyStorageError();
        }
    }
}
