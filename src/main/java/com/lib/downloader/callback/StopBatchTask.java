/*
 * Stops several download tasks in one remote call by passing the stored id list to stopBatchDTask.
 * An unbound service leaves the task pending.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;
import java.util.List;

final class StopBatchTask extends DownloadServiceClient.ServiceTask {
    final List ids;
    final DownloadServiceClient owner;

    StopBatchTask(DownloadServiceClient dm, List list) {
        dm.super();
        this.owner = dm;
        this.ids = list;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.stopBatchDTask(this.ids);
    }
}
