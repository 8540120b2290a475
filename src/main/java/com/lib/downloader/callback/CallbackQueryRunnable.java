/*
 * Answers a task-list query by reading TaskStore.getTasksByType for the stored source type and
 * type, then handing the result to the supplied callback.
 */
package com.lib.downloader.callback;

import java.util.List;

final class CallbackQueryRunnable implements Runnable {
    final TaskStore.TaskListCallback callback;

    final int type;

    final int sourceType;

    final TaskStore owner;

    CallbackQueryRunnable(TaskStore owner, TaskStore.TaskListCallback callback, int sourceType, int type) {
        this.owner = owner;
        this.callback = callback;
        this.sourceType = sourceType;
        this.type = type;
    }

    @Override
    public final void run() {
        // With no callback the query is skipped entirely. The list is read at run time, so it
        // reflects the store as it is when the runnable runs, not when it was created.
        if (this.callback != null) {
            List /* <RPPDTaskInfo> */ tasks = owner.getTasksByType(this.sourceType,
                    this.type);
            this.callback.onTaskListLoaded(tasks);
        }

    }
}
