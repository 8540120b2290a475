/*
 * A queued request that deletes several download tasks in one remote call. execute passes the id
 * list, the state value and the autoResume flag unchanged to deleteBatchDTask on the bound
 * service.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;
import java.util.List;

final class DeleteBatchTask extends DownloadServiceClient.ServiceTask {
    final boolean autoResume;
    final List ids;
    final DownloadServiceClient owner;
    final int state;

    DeleteBatchTask(DownloadServiceClient dm, List list, int type, boolean autoResume) {
        // A ServiceTask is an inner class, so it needs an enclosing client; dm.super() binds the
        // base part to dm.
        dm.super();
        this.owner = dm;
        this.ids = list;
        this.state = type;
        this.autoResume = autoResume;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.deleteBatchDTask(this.ids, this.state, this.autoResume);
    }
}
