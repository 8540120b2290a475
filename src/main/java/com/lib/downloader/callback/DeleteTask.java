/*
 * Deletes one download task. execute passes id, state and autoResume to deleteDTask on the bound
 * service. When the service is unbound or throws RemoteException, the inherited run marks the task
 * pending instead.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class DeleteTask extends DownloadServiceClient.ServiceTask {
    final boolean autoResume;
    final long id;
    final DownloadServiceClient owner;
    final int state;

    DeleteTask(DownloadServiceClient dm, long id, int type, boolean autoResume) {
        dm.super();
        this.owner = dm;
        this.id = id;
        this.state = type;
        this.autoResume = autoResume;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.deleteDTask(this.id, this.state, this.autoResume);
    }
}
