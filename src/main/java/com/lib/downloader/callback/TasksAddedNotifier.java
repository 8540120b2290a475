/*
 * Reports an added batch to a loaded TaskStore. Entries of tasks are cached by unique id. The
 * TaskOperations lists for the batch's source type then get replaceTasks with both lists, before
 * notifyTasksChanged runs with mode 2. One representative task, the first of tasks or else the
 * first of otherTasks, decides for the whole batch which source type is notified and whether key 0
 * is too.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;

import java.util.List;

final class TasksAddedNotifier implements Runnable {
    final List /* <RPPDTaskInfo> */ otherTasks;

    final List /* <RPPDTaskInfo> */ tasks;

    final DownloadCallbackAdapter owner;

    TasksAddedNotifier(DownloadCallbackAdapter owner, List /* <RPPDTaskInfo> */ tasks,
            List /* <RPPDTaskInfo> */ otherTasks) {
        this.owner = owner;
        this.tasks = tasks;
        this.otherTasks = otherTasks;
    }

    private void notifyListeners(List<TaskOperations> listeners) {
        if (listeners != null) {
            int i = listeners.size() - 1;
            while (i >= 0) {
                listeners.get(i).replaceTasks(this.tasks,
                        this.otherTasks);
                i--;
            }
        }
    }

    @Override
    public final void run() {
        if (owner.owner.loaded) {
            RPPDTaskInfo task;
            // Example: if tasks is empty and otherTasks holds one type 2 task, nothing is cached,
            // the type 2 listeners get replaceTasks([], [that task]), and notifyTasksChanged runs
            // for 2. If both lists are empty, nothing is done at all.
            if (!this.tasks.isEmpty()) {
                task = (RPPDTaskInfo) this.tasks.get(0);
            } else if (!this.otherTasks.isEmpty()) {
                task = (RPPDTaskInfo) this.otherTasks.get(0);
            } else {
                task = null;
            }

            if (task != null) {
                // Only entries of tasks go into the cache. otherTasks are passed to listeners but
                // are not cached here.
                for (int i = this.tasks.size() - 1; i >= 0; i--) {
                    RPPDTaskInfo item = (RPPDTaskInfo) this.tasks.get(i);
                    owner.owner.taskCache.put(item.getUniqueId(),
                            item);
                }

                int sourceType = task.getSourceType();
                notifyListeners(owner.owner.taskListeners.get(sourceType));
                TaskStore.notifyTasksChanged(owner.owner, sourceType, 2);
                if (task.needCallbackToSourceTypeAll()) {
                    notifyListeners(owner.owner.taskListeners.get(0));
                    TaskStore.notifyTasksChanged(owner.owner, 0, 2);
                }
            }
        }

    }
}
