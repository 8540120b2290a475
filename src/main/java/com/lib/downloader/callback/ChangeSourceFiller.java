package com.lib.downloader.callback;

import android.content.Intent;

/**
 * Extras for changeDTaskSourceType. changeSourceType passes its networkType argument, which the
 * service receives under "sourceType".
 */
final class ChangeSourceFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final long uniqueId;
    final int sourceType;

    ChangeSourceFiller(RemoteDownloader owner, long uniqueId, int sourceType) {
        this.owner = owner;
        this.uniqueId = uniqueId;
        this.sourceType = sourceType;
    }

    @Override
    public final void fill(Intent intent) {
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("sourceType", sourceType);
    }
}
