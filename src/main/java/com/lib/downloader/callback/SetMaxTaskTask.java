/*
 * Forwards one count to setDMaxTask on the bound service. No range check is made on the value
 * here.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class SetMaxTaskTask extends DownloadServiceClient.ServiceTask {
    final int n;
    final DownloadServiceClient owner;

    SetMaxTaskTask(DownloadServiceClient dm, int count) {
        dm.super();
        this.owner = dm;
        this.n = count;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.setDMaxTask(this.n);
    }
}
