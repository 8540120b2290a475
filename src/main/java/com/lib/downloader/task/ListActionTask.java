/*
 * Hands a task list and a string list to a TaskStarter run on the TaskManager's executor.
 * updateTaskLists creates it, passing directories as the string list.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

final class ListActionTask implements Runnable {
    final TaskScheduler2 manager;
    final List<RPPDTaskInfo> list;
    final List<String> list1;

    ListActionTask(TaskScheduler2 manager, List<RPPDTaskInfo> list, List<String> list1) {
        this.manager = manager;
        this.list = list;
        this.list1 = list1;
    }

    @Override
    public final void run() {
        TaskManager store = manager.store;
        store.execute(new TaskStarter(store, list, list1));
    }
}
