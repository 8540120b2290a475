/*
 * Forwards two task lists to each remote callback's onDTaskListAdded.
 * CallbackDispatcher.onTaskListAdded passes its tasks and failedList arguments, which land in
 * added and addedOther in that order.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;

import java.util.List;

final class TaskListAddedAction implements CallbackDispatcher.CallbackAction {
    final List /* <RPPDTaskInfo> */ added;

    final List addedOther;

    final CallbackDispatcher owner;

    TaskListAddedAction(CallbackDispatcher owner, List /* <RPPDTaskInfo> */ added,
            List addedOther) {
        this.owner = owner;
        this.added = added;
        this.addedOther = addedOther;
    }

    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        callback.onDTaskListAdded(this.added,
                this.addedOther);
    }
}
