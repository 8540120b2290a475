/*
 * Carries a deleted task and its flag to each remote callback's onDTaskDeleted. A RemoteException
 * is left for BroadcastRunnable to catch per callback.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;

final class TaskDeletedAction implements CallbackDispatcher.CallbackAction {
    final int flag;

    final RPPDTaskInfo task;

    final CallbackDispatcher owner;

    TaskDeletedAction(CallbackDispatcher owner, RPPDTaskInfo task, int flag) {
        this.owner = owner;
        this.task = task;
        this.flag = flag;
    }

    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        callback.onDTaskDeleted(this.task, this.flag);
    }
}
