/*
 * Handles a batch of tasks removed from a loaded TaskStore. It deletes each task from the cache,
 * then visits source types 3, 5, 2, 1 and 0 in that order. For each type it calls
 * TaskStore.notifyTasksChanged with mode 2 and passes the matching tasks and the flag to that
 * type's TaskOperations listeners through setStateAll. Nothing happens before the store is loaded
 * or when the batch is empty.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;

import java.util.ArrayList;
import java.util.List;

final class SourceTypeNotifier implements Runnable {
    final int flag;

    final List /* <RPPDTaskInfo> */ tasks;

    final DownloadCallbackAdapter owner;

    SourceTypeNotifier(DownloadCallbackAdapter owner, List /* <RPPDTaskInfo> */ tasks,
            int flag) {
        this.owner = owner;
        this.tasks = tasks;
        this.flag = flag;
    }

    /**
     * notifyTasksChanged runs for srcType even when it has no listeners or no task matches.
     * setStateAll only runs when at least one task matches.
     */
    private void notifySourceType(int srcType) {
        TaskStore.notifyTasksChanged(owner.owner,
                srcType, 2);
        List<TaskOperations> sourceTypeListeners = owner.owner.taskListeners.get(
                srcType);
        if (sourceTypeListeners != null) {
            List<RPPDTaskInfo> filtered = new ArrayList<RPPDTaskInfo>();

            // Scanning backwards puts filtered in reverse batch order: tasks [A, B], both of type
            // 3, give [B, A] for srcType 3.
            for (int i = this.tasks.size() - 1; i >= 0; i--) {
                RPPDTaskInfo task = (RPPDTaskInfo) this.tasks.get(i);

                // Check if this task matches the requested source type
                boolean matches = false;
                // Example: a type 5 task with needCallbackToSourceTypeAll true lands in the list
                // for 5 and again in the list for 0.
                if (srcType == 0) {
                    // srcType=0: include tasks where needCallbackToSourceTypeAll() is true
                    if (task.needCallbackToSourceTypeAll()) {
                        matches = true;
                    }
                } else {
                    // otherwise: include tasks with this exact source type
                    if (task.getSourceType() == srcType) {
                        matches = true;
                    }
                }

                if (matches) {
                    filtered.add(task);
                }
            }

            if (!filtered.isEmpty()) {
                for (int i = sourceTypeListeners.size() - 1; i >= 0; i--) {
                    sourceTypeListeners.get(i).setStateAll(
                            filtered,
                            this.flag);
                }
            }
        }
    }

    @Override
    public final void run() {
        if (owner.owner.loaded) {
            if (!this.tasks.isEmpty()) {
                for (int i = this.tasks.size() - 1; i >= 0; i--) {
                    owner.owner.taskCache.delete(((RPPDTaskInfo) this.tasks.get(
                            i)).getUniqueId());
                }

                // Only these five keys are visited, so listeners registered under any other source
                // type get no setStateAll call for this batch.
                notifySourceType(3);
                notifySourceType(5);
                notifySourceType(2);
                notifySourceType(1);
                notifySourceType(0);
            }
        }

    }
}
