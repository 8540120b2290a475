/*
 * Sends only the task info for restartNewDTask, unlike restartDTask, which sends just an id; the
 * info goes under "taskInfo".
 */
package com.lib.downloader.callback;

import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;

final class RestartNewTaskFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final RPPDTaskInfo taskInfo;

    RestartNewTaskFiller(RemoteDownloader owner, RPPDTaskInfo taskInfo) {
        this.owner = owner;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("taskInfo", taskInfo);
    }
}
