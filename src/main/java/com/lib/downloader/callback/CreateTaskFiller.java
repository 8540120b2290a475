/*
 * Puts the single task info for a createDTask command under the "taskInfo" extra; the owner field
 * is stored but fill never reads it.
 */
package com.lib.downloader.callback;

import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;

final class CreateTaskFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final RPPDTaskInfo taskInfo;

    CreateTaskFiller(RemoteDownloader owner, RPPDTaskInfo taskInfo) {
        this.owner = owner;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("taskInfo", taskInfo);
    }
}
