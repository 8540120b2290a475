/*
 * Writes the task list for a createBatchDTask command as a parcelable ArrayList extra under
 * "taskList"; the owner field is stored but never read.
 */
package com.lib.downloader.callback;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class CreateBatchFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final List taskList;

    CreateBatchFiller(RemoteDownloader owner, List taskList) {
        this.owner = owner;
        this.taskList = taskList;
    }

    @Override
    public final void fill(Intent intent) {
        // The cast works only if createBatchTask was given an actual ArrayList. Any other List
        // type throws ClassCastException here, and ServiceCommand.run catches it and marks the
        // action pending.
        intent.putParcelableArrayListExtra("taskList", (ArrayList<? extends Parcelable>) taskList);
    }
}
