/*
 * Fills the resetFreeFlowDTask extras: the task id as a long under "uniqueId" and the full task
 * info under "taskInfo", both taken from resetFreeFlowTask's arguments.
 */
package com.lib.downloader.callback;

import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;

final class ResetFreeFlowFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final long uniqueId;
    final RPPDTaskInfo taskInfo;

    ResetFreeFlowFiller(RemoteDownloader owner, long uniqueId, RPPDTaskInfo taskInfo) {
        this.owner = owner;
        this.uniqueId = uniqueId;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("taskInfo", taskInfo);
    }
}
