/*
 * Stops one download task by passing its id to stopDTask. DownloadServiceClient.cancelTask builds
 * this task.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class StopTask extends DownloadServiceClient.ServiceTask {
    final long id;
    final DownloadServiceClient owner;

    StopTask(DownloadServiceClient dm, long id) {
        dm.super();
        this.owner = dm;
        this.id = id;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.stopDTask(this.id);
    }
}
