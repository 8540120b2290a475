package com.lib.downloader.callback;

import android.content.Intent;

/**
 * Sets "maxTask" for setDMaxTask. setMaxTask passes its sourceType argument as this value.
 */
final class MaxTaskFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final int maxTask;

    MaxTaskFiller(RemoteDownloader owner, int maxTask) {
        this.owner = owner;
        this.maxTask = maxTask;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("maxTask", maxTask);
    }
}
