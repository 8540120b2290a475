/*
 * Receives bind callbacks for DownloadServiceClient. On connect it stores the proxy, registers
 * TaskStore's callback and then triggers the backend switch and queue drain. On disconnect it
 * clears the proxy and rebinds.
 */
package com.lib.downloader.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.aidl.RPPIDownloadService;

final class DownloadServiceConnection implements ServiceConnection {
    final DownloadServiceClient manager;

    DownloadServiceConnection(DownloadServiceClient dm) {
        this.manager = dm;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // service is assigned before switchBackend and drainQueue run, so any task run from them
        // finds it set. A failed registration nulls it again.
        this.manager.service = RPPIDownloadService.Stub.asInterface(service);

        DownloadServiceClient dm = this.manager;
        RPPIDownloadCallBack.Stub callBack = TaskStore.getInstance().callback;
        try {
            if (dm.isBusy())
                dm.service.registerIDownloadCallBack(callBack);
        } catch (RemoteException e) {
            dm.service = null;
        }

        TaskManager.getInstance().switchBackend(1);
        TaskManager.getInstance().drainQueue();
    }

    public final void onServiceDisconnected(ComponentName name) {
        // Clears service before calling bindService, because bindService skips binding while
        // service is non-null.
        if (manager.isBusy()) {
            manager.service = null;
            manager.bindService();
        }
    }
}
