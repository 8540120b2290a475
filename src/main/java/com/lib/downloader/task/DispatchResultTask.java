/*
 * Adds one task to the store, tells the client, then posts an ActionTask with the add result. The
 * silent flag and source type are read before addTask, so ActionTask can see whether adding
 * changed them.
 */
package com.lib.downloader.task;

import com.lib.downloader.callback.DownloadClient;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

final class DispatchResultTask implements Runnable {
    final TaskScheduler2 manager;
    final RPPDTaskInfo task;
    final int status;
    
    DispatchResultTask(TaskScheduler2 manager, RPPDTaskInfo task, int status) {
        this.manager = manager;
        this.task = task;
        this.status = status;
    }
    
    @Override
    public final void run() {
        boolean isSilent = this.task.isSilentTask();
        int sourceType = this.task.getSourceType();
        int result = this.manager.store.addTask(this.task);
        DownloadClient client = this.manager.dataManager;
        RPPDTaskInfo task = this.task;
        // A new task (3) reports the caller's status, e.g. 5 from reAddTask; any other result is
        // reported as it is.
        int status = result == 3 ? this.status : result;
        client.onTaskAdded(task, status);
        PPApplication.post(new ActionTask(this.manager, result, this.task, isSilent, sourceType));
    }
}
