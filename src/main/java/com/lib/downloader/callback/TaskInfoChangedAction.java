/*
 * Forwards one changed task to each remote callback's onDTaskInfoChanged.
 * CallbackDispatcher.onTaskInfoChanged creates one of these for every change it hears about.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;

final class TaskInfoChangedAction implements CallbackDispatcher.CallbackAction {
    final RPPDTaskInfo task;

    final CallbackDispatcher owner;

    TaskInfoChangedAction(CallbackDispatcher owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        callback.onDTaskInfoChanged(this.task);
    }
}
