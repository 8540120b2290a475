/*
 * Sends a task id together with its RPPDTaskInfo to resetFreeFlowDTask on the bound service. It
 * keeps no state beyond these two arguments and the owning client.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;
import com.lib.downloader.info.RPPDTaskInfo;

final class ResetFreeFlowTask extends DownloadServiceClient.ServiceTask {
    final long id;
    final RPPDTaskInfo info;
    final DownloadServiceClient owner;

    ResetFreeFlowTask(DownloadServiceClient dm, long id, RPPDTaskInfo info) {
        dm.super();
        this.owner = dm;
        this.id = id;
        this.info = info;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.resetFreeFlowDTask(this.id, this.info);
    }
}
