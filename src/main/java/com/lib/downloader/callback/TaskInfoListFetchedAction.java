package com.lib.downloader.callback;

import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;

import java.util.ArrayList;
import java.util.List;

final class TaskInfoListFetchedAction implements CallbackDispatcher.CallbackAction {
    final List /* <RPPDTaskInfo> */ tasks;

    final CallbackDispatcher owner;

    TaskInfoListFetchedAction(CallbackDispatcher owner, List /* <RPPDTaskInfo> */ tasks) {
        this.owner = owner;
        this.tasks = tasks;
    }

    /**
     * Sends at most 60 tasks per call, then a final call marked true. For example, 130 tasks give
     * 60 (false), 60 (false), 10 (true), and 120 tasks end with an empty list marked true.
     */
    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        // Deliver tasks in batches of 60
        List /* <RPPDTaskInfo> */ batch = new ArrayList();
        for (int i = 0; i < tasks.size(); i++) {
            batch.add(tasks.get(i));
            if (batch.size() >= 60) {
                // Not end of list yet
                callback.onDTaskInfoListFetched(batch, false);
                // The same list object is reused after each call, so the receiver must not keep a
                // reference to it.
                batch.clear();
            }
        }
        // Final batch marks the end of the list
        callback.onDTaskInfoListFetched(batch, true);
    }
}
