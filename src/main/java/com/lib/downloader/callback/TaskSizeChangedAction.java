/*
 * Forwards a task whose size changed to each remote callback's onDTaskDSizeChanged.
 * CallbackDispatcher.onTaskDSizeChanged creates one of these per event.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;

final class TaskSizeChangedAction implements CallbackDispatcher.CallbackAction {
    final RPPDTaskInfo task;

    final CallbackDispatcher owner;

    TaskSizeChangedAction(CallbackDispatcher owner, RPPDTaskInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        callback.onDTaskDSizeChanged(this.task);
    }
}
