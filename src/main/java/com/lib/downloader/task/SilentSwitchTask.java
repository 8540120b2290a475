/*
 * Posted by BatchDispatchTask for a task that was already stored. If the silent flag still matches
 * the value read before addTask, the task is refreshed. If the task has just become silent, a
 * running download is stopped and the task is refreshed only when startTask succeeds. A task that
 * turned non-silent is left alone.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;

final class SilentSwitchTask implements Runnable {
    final BatchDispatchTask parent;
    final RPPDTaskInfo task;
    final boolean silent;
    final int sourceType;
    
    SilentSwitchTask(BatchDispatchTask parent, RPPDTaskInfo task, boolean silent, int sourceType) {
        this.parent = parent;
        this.task = task;
        this.silent = silent;
        this.sourceType = sourceType;
    }
    
    @Override
    public final void run() {
        if (this.task.isSilentTask() == this.silent) {
            this.parent.manager.refreshTask(this.task);
        } else if (this.task.isSilentTask()) {
            if (this.task.isDownloading()) {
                this.parent.manager.cancelTask(this.task);
            }
            if (this.parent.manager.store.startTask(this.task, this.sourceType)) {
                this.parent.manager.refreshTask(this.task);
            }
        }
    }
}
