/*
 * Writes the deleteDTask extras: the task id, the int and the delete-file flag, each under the key
 * the service reads.
 */
package com.lib.downloader.callback;

import android.content.Intent;

/**
 * Extras for deleteDTask. deleteTask passes its sourceType as hashCode and its fromList as
 * needDelFile.
 */
final class DeleteTaskFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final long uniqueId;
    final int hashCode;
    final boolean needDelFile;

    DeleteTaskFiller(RemoteDownloader owner, long uniqueId, int hashCode, boolean needDelFile) {
        this.owner = owner;
        this.uniqueId = uniqueId;
        this.hashCode = hashCode;
        this.needDelFile = needDelFile;
    }

    @Override
    public final void fill(Intent intent) {
        // The id goes in as a long extra, so the receiver must read it with getLongExtra;
        // getIntExtra would return its default instead.
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("hashCode", hashCode);
        intent.putExtra("needDelFile", needDelFile);
    }
}
