/*
 * Writes the task list for a stopBatchDTask command under "taskList"; the owner field is stored
 * but never read.
 */
package com.lib.downloader.callback;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class StopBatchFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final List taskList;

    StopBatchFiller(RemoteDownloader owner, List taskList) {
        this.owner = owner;
        this.taskList = taskList;
    }

    @Override
    public final void fill(Intent intent) {
        // Needs an actual ArrayList; any other List throws here and the command ends up pending.
        intent.putParcelableArrayListExtra("taskList", (ArrayList<? extends Parcelable>) taskList);
    }
}
