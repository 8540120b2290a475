/*
 * Writes the task's current state and error code to its row by unique id, and calls
 * notifyStorageError when updateStateAndError returns -2. Both values are read at run time.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.TaskDao;

final class StateUpdateTask2 implements Runnable {
    final TaskManager outer;
    final RPPDTaskInfo task;

    StateUpdateTask2(TaskManager taskManager, RPPDTaskInfo rppdTaskInfo) {
        this.outer = taskManager;
        this.task = rppdTaskInfo;
    }

    @Override
    public final void run() {
        TaskDao taskDb = outer.taskDb;
        long uniqueId = task.getUniqueId();
        int state = task.getState();
        int errCode = task.getErrCode();
        if (taskDb.updateStateAndError(uniqueId, state, errCode) == -2) {
            outer.notifyStorageError();
        }
    }
}
