/*
 * A queued request that sends a task id and a source-type value to changeDTaskSourceType on the
 * bound service. If the service is not bound, the inherited run marks it pending.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class ChangeSourceTypeTask extends DownloadServiceClient.ServiceTask {
    final long id;
    final DownloadServiceClient owner;
    final int type;

    ChangeSourceTypeTask(DownloadServiceClient dm, long id, int type) {
        dm.super();
        this.owner = dm;
        this.id = id;
        this.type = type;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.changeDTaskSourceType(this.id, this.type);
    }
}
