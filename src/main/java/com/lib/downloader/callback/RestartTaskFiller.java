package com.lib.downloader.callback;

import android.content.Intent;

/**
 * Extras for restartDTask. This is just the id that restartTask supplies, under "uniqueId".
 */
final class RestartTaskFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final long uniqueId;

    RestartTaskFiller(RemoteDownloader owner, long uniqueId) {
        this.owner = owner;
        this.uniqueId = uniqueId;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("uniqueId", uniqueId);
    }
}
