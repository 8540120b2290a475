/*
 * Runs after a task has been added, acting on the add result it is given. For 2, an already stored
 * task, it calls changeSilentAction when the silent flag differs from the one read before the add,
 * and refreshTask otherwise. For 3, a new task, it calls processTask. Other results do nothing.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;

final class ActionTask implements Runnable {
    final int action;
    final TaskScheduler2 manager;
    final boolean silent;
    final int sourceType;
    final RPPDTaskInfo task;

    ActionTask(TaskScheduler2 manager, int action, RPPDTaskInfo task, boolean silent, int sourceType) {
        this.manager = manager;
        this.action = action;
        this.task = task;
        this.silent = silent;
        this.sourceType = sourceType;
    }

    @Override
    public final void run() {
        switch (action) {
            case 2:
                if (task.isSilentTask() != silent) {
                    manager.changeSilentAction(task.getUniqueId(), sourceType);
                } else {
                    manager.refreshTask(task);
                }
                break;
            case 3:
                manager.processTask(task);
                break;
            default:
                break;
        }
    }
}
