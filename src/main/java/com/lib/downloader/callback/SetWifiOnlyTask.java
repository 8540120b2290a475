/*
 * Forwards three flags to setWifiOnly on the bound service, in the order wifiOnly, autoResume,
 * notify. DownloadServiceClient.setNetworkPolicy supplies its manual argument as the autoResume
 * flag.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class SetWifiOnlyTask extends DownloadServiceClient.ServiceTask {
    final boolean autoResume;
    final boolean notify;
    final DownloadServiceClient owner;
    final boolean wifiOnly;

    SetWifiOnlyTask(DownloadServiceClient dm, boolean wifiOnly, boolean autoResume,
        boolean notifyOnChange) {
        dm.super();
        this.owner = dm;
        this.wifiOnly = wifiOnly;
        this.autoResume = autoResume;
        this.notify = notifyOnChange;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.setWifiOnly(this.wifiOnly, this.autoResume, this.notify);
    }
}
