/*
 * Merges a task list into TaskStore in one of two modes, chosen by whether the store is already
 * loaded. Before loading, each task is put into the cache and the replace flag becomes the loaded
 * flag. Once that flag turns true, queued segment requests are replayed and batch listeners are
 * told with mode 3. After loading, tasks are reconciled instead. With replace set, cached tasks
 * missing from the accumulated list are reported deleted. Stopped tasks are reported as state
 * changes, and the others refresh their stored copies.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.info.TaskSegment;

import java.util.List;

final class TaskListUpdater implements Runnable {

    final List /* <RPPDTaskInfo> */ tasks;

    final boolean replace;

    final DownloadCallbackAdapter owner;

    TaskListUpdater(DownloadCallbackAdapter owner, List /* <RPPDTaskInfo> */ tasks,
            boolean replace) {
        this.owner = owner;
        this.tasks = tasks;
        this.replace = replace;
    }

    @Override
    public final void run() {
        int i = 0;
        if (owner.owner.loaded) {
            // pendingTasks accumulates across calls and is cleared only after a replace pass. A
            // run of non-replace lists followed by one replace list is therefore compared against
            // the cache as a whole.
            owner.owner.pendingTasks.addAll(tasks);
            RPPDTaskInfo task;
            if (replace) {
                for (i = owner.owner.taskCache.size() - 1; i >= 0; i--) {
                    try {
                        task = (RPPDTaskInfo) owner.owner.taskCache.valueAt(i);
                        if (task != null) {
                            if (!owner.owner.pendingTasks.contains(
                                        task)) {
                                // Missing tasks are reported through the adapter's own
                                // onDTaskDeleted with flag 0.
                                owner.onDTaskDeleted(task,
                                        0);
                            }
                        }
                    } catch (RemoteException e) {
                        
                    }
                }

                owner.owner.pendingTasks.clear();
            }

            for (i = tasks.size() - 1; i >= 0; i--) {
                try {
                    task = (RPPDTaskInfo) tasks.get(i);
                    // Stopped tasks go through onDTaskStateChanged so listeners hear about them.
                    // Other tasks only update the stored copy, and unknown ids are skipped.
                    if (task.isStopped()) {
                        owner.onDTaskStateChanged(task);
                    } else {
                        RPPDTaskInfo local = owner.owner.findTask(
                                task.getUniqueId());
                        if (local != null) {
                            local.resetDTaskInfo(task);
                        }
                    }
                } catch (RemoteException e) {
                }
            }

        } else {
            for (i = tasks.size() - 1; i >= 0; i--) {
                RPPDTaskInfo task = (RPPDTaskInfo) tasks.get(i);
                owner.owner.taskCache.put(task.getUniqueId(),
                        task);
            }

            // Example: pages sent with replace false are cached but leave loaded false. The first
            // call with replace true marks the store loaded and runs the replay below.
            owner.owner.loaded = replace;
            if (owner.owner.loaded) {
                if (owner.owner.pendingRequests != null) {
                    // Queued segment requests are replayed in their original order, and the queue
                    // is cleared before processPendingRequests runs. Batch listeners are only told
                    // when this queue exists.
                    for (i = 0; i < owner.owner.pendingRequests.size(); 
                            i++) {
                        TaskSegment segment = (TaskSegment) owner.owner.pendingRequests.get(
                                i);
                        owner.owner.postTaskListRequest(
                                segment.index,
                                segment.size,
                                segment.source);
                    }

                    owner.owner.pendingRequests.clear();
                    TaskStore.processPendingRequests(owner.owner);

                    for (i = owner.owner.batchListeners.size() - 1; i >= 0; i--) {
                        TaskStore.notifyTasksChanged(
                                owner.owner,
                                owner.owner.batchListeners.keyAt(i),
                                3);
                    }
                }
            }
        }

    }
}
