/*
 * Removes a finished task from its instanceId's pending list under the same lock that submit uses.
 * The list is deleted once empty, so empty groups do not linger.
 */
package com.lib.http;

import com.lib.http.request.CachedHttpTask;

import java.util.ArrayList;

final class TaskListRemover implements HttpTaskManager.TaskFinishedCallback {

    @Override
    public final void onTaskFinished(int member, CachedHttpTask task) {
        synchronized (HttpTaskManager.lock) {
            // A missing group is ignored, so a repeated call for the same group after deletion
            // does nothing.
            int listIndex = HttpTaskManager.pendingTasksByType.indexOfKey(member);
            if (listIndex >= 0) {
                ArrayList<CachedHttpTask> pendingTaskList = HttpTaskManager.pendingTasksByType
                        .valueAt(listIndex);
                if (pendingTaskList != null) {
                    pendingTaskList.remove(task);
                    int listSize = pendingTaskList.size();
                    if (listSize == 0) {
                        HttpTaskManager.pendingTasksByType.delete(member);
                    }
                }
            }
        }
    }

}
