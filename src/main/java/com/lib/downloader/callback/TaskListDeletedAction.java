/*
 * Forwards a list of deleted tasks and a flag to each remote callback's onDTaskListDeleted. The
 * same list object is handed to every callback.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;

import java.util.List;

final class TaskListDeletedAction implements CallbackDispatcher.CallbackAction {
    final int flag;

    final List /* <RPPDTaskInfo> */ tasks;

    final CallbackDispatcher owner;

    TaskListDeletedAction(CallbackDispatcher owner, List /* <RPPDTaskInfo> */ tasks, int flag) {
        this.owner = owner;
        this.tasks = tasks;
        this.flag = flag;
    }

    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        callback.onDTaskListDeleted(this.tasks, this.flag);
    }
}
