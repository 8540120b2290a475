/*
 * Forwards a task whose state changed to each remote callback's onDTaskStateChanged.
 * CallbackDispatcher.onTaskStateChanged creates one of these per event.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;

final class TaskStateChangedAction implements CallbackDispatcher.CallbackAction {
    final RPPDTaskInfo task;

    final CallbackDispatcher owner;

    TaskStateChangedAction(CallbackDispatcher owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        callback.onDTaskStateChanged(this.task);
    }
}
