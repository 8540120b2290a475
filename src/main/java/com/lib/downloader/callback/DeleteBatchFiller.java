/*
 * Writes the deleteBatchDTask extras: the task list as a parcelable ArrayList, plus the int and
 * the delete-file flag under "hashCode" and "needDelFile".
 */
package com.lib.downloader.callback;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Extras for deleteBatchDTask. deleteBatchTasks passes its sourceType as hashCode and its
 * fromList as needDelFile.
 */
final class DeleteBatchFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final List taskList;
    final int hashCode;
    final boolean needDelFile;

    DeleteBatchFiller(RemoteDownloader owner, List taskList, int hashCode, boolean needDelFile) {
        this.owner = owner;
        this.taskList = taskList;
        this.hashCode = hashCode;
        this.needDelFile = needDelFile;
    }

    @Override
    public final void fill(Intent intent) {
        // This cast needs an actual ArrayList from the caller; any other List throws
        // ClassCastException, which ServiceCommand.run turns into a pending action.
        intent.putParcelableArrayListExtra("taskList", (ArrayList<? extends Parcelable>) taskList);
        intent.putExtra("hashCode", hashCode);
        intent.putExtra("needDelFile", needDelFile);
    }
}
