package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a list of tasks in order on the store executor. Listeners are told about the whole batch in
 * one call.
 */
final class BatchDispatchTask implements Runnable {
     final TaskScheduler2 manager;
     final List<RPPDTaskInfo> tasks;
    
    BatchDispatchTask(TaskScheduler2 manager, List<RPPDTaskInfo> tasks) {
        this.manager = manager;
        this.tasks = tasks;
    }
    
    @Override
    public final void run() {
        List<RPPDTaskInfo> addedTasks = new ArrayList();
        List<RPPDTaskInfo> failedTasks = new ArrayList();
        int i = 0;
        int size = tasks.size();
        while (i < size) {
            RPPDTaskInfo task = tasks.get(i);
            boolean silent = task.isSilentTask();
            int actionType = task.getSourceType();
            int result = manager.store.addTask(task);
            // 1 means the insert failed, and 3 a new task, which is then processed. 2 means an
            // existing task; it counts as added only when it has just become silent. Other results
            // are dropped.
            switch (result) {
                case 1:
                    failedTasks.add(task);
                    break;
                case 3:
                    addedTasks.add(task);
                    PPApplication.post(new ActionTask(manager, result, task, silent, actionType));
                    break;
                case 2:
                    if (task.isSilentTask() && !silent) {
                        addedTasks.add(task);
                    }
                    PPApplication.post(new SilentSwitchTask(this, task, silent, actionType));
                    break;
                default:
            }
            i++;
        }
        // Listeners are told only when at least one task counts as added. A batch with only
        // failures produces no callback.
        if (!addedTasks.isEmpty()) {
            manager.dataManager.onTaskListAdded(addedTasks, failedTasks);
        }
    }
}
