package com.lib.downloader.callback;

import android.content.Intent;

/**
 * Extras for startDTask. startTask passes the task id that is written here as "uniqueId".
 */
final class StartTaskFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final long uniqueId;

    StartTaskFiller(RemoteDownloader owner, long uniqueId) {
        this.owner = owner;
        this.uniqueId = uniqueId;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("uniqueId", uniqueId);
    }
}
