/*
 * DTaskChecker callback: for a non-null task with a failed result it queues a DeleteFilesTask on
 * the TaskManager. Successes and null tasks are ignored.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.util.DTaskChecker;

final class ResultCallback implements DTaskChecker.Callback {
    final TaskManager outer;

    ResultCallback(TaskManager taskManager) {
        this.outer = taskManager;
    }

    @Override
    public final void onResult(boolean success, RPPDTaskInfo rppdTaskInfo) {
        if (rppdTaskInfo != null && !success) {
            outer.execute(new DeleteFilesTask(this, rppdTaskInfo));
        }
    }
}
