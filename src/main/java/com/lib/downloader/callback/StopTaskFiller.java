/*
 * Sends the id of the task to stop, as a long extra under "uniqueId", for the stopDTask command.
 */
package com.lib.downloader.callback;

import android.content.Intent;

final class StopTaskFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final long uniqueId;

    StopTaskFiller(RemoteDownloader owner, long uniqueId) {
        this.owner = owner;
        this.uniqueId = uniqueId;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("uniqueId", uniqueId);
    }
}
