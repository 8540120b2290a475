/*
 * Empty filler for initDTaskInfoList: the command name is the whole request, so fill adds no
 * extras.
 */
package com.lib.downloader.callback;

import android.content.Intent;

final class InitTaskListFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;

    InitTaskListFiller(RemoteDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void fill(Intent intent) {

    }
}
