/*
 * Singleton that turns each DTaskEventListener notification into a CallbackAction and fans it out
 * to remote RPPIDownloadCallBack clients. Each on... method builds an action holding its
 * arguments. dispatch then wraps that action in a BroadcastRunnable and posts it through
 * PPApplication.post, so delivery happens when the posted runnable runs, not inside the listener
 * call. Clients join and leave through registerCallback and unregisterCallback, which share the
 * callbacks list that BroadcastRunnable reads.
 */
package com.lib.downloader.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

import java.util.List;

public final class CallbackDispatcher implements DTaskEventListener {

    /**
     * Created lazily by getInstance and never reset once set.
     */
    private static CallbackDispatcher instance;

    /**
     * Package-private so BroadcastRunnable can iterate it. RemoteCallbackList also drops clients
     * whose process dies.
     */
    RemoteCallbackList<RPPIDownloadCallBack> callbacks = new RemoteCallbackList();

    private CallbackDispatcher() {
    }

    public static CallbackDispatcher getInstance() {
        // The class-level lock makes the null check and the creation one atomic step, so
        // concurrent first calls still share a single instance.
        synchronized (CallbackDispatcher.class) {
            if (instance == null) {
                instance = new CallbackDispatcher();
            }

            return instance;
        }
    }

    private void dispatch(CallbackAction cb) {
        // Each event gets its own BroadcastRunnable holding the action.
        PPApplication.post(new BroadcastRunnable(this,
                cb));
    }

    @Override
    public final void onEventDispatched(int eventType, Bundle data) {
        dispatch(new TaskEventAction(this, eventType,
                data));
    }

    @Override
    public final void onTaskInfoChanged(RPPDTaskInfo task) {
        dispatch(new TaskInfoChangedAction(this, task));
    }

    @Override
    public final void onTaskAdded(RPPDTaskInfo task, int flag) {
        dispatch(new TaskAddedAction(this, task, flag));
    }

    @Override
    public final void onTaskInfoListFetched(List<RPPDTaskInfo> tasks) {
        dispatch(new TaskInfoListFetchedAction(this, tasks));
    }

    @Override
    public final void onTaskListDeleted(List<RPPDTaskInfo> tasks, int flag) {
        dispatch(new TaskListDeletedAction(this, tasks,
                flag));
    }

    @Override
    public final void onTaskListAdded(List<RPPDTaskInfo> tasks,
            List<RPPDTaskInfo> failedList) {
        dispatch(new TaskListAddedAction(this, tasks,
                failedList));
    }

    @Override
    public final boolean registerCallback(RPPIDownloadCallBack callback) {
        // Null is rejected with false. Any other callback is registered and reported as true
        // without checking RemoteCallbackList.register's own result, so registering the same
        // callback twice also returns true.
        if (callback == null) {
            return false;
        } else {
            this.callbacks.register(callback);
            return true;
        }
    }

    @Override
    public final void onTaskDSizeChanged(RPPDTaskInfo task) {
        dispatch(new TaskSizeChangedAction(this, task));
    }

    @Override
    public final void onTaskDeleted(RPPDTaskInfo task, int flag) {
        dispatch(new TaskDeletedAction(this, task, flag));
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean unregisterCallback(RPPIDownloadCallBack callback) {
        // As with registration, null gives false and anything else gives true, whether or not it
        // was registered.
        if (callback == null) {
            return false;
        }
        this.callbacks.unregister(callback);
        return true;
    }

    @Override
    public final void onTaskStateChanged(RPPDTaskInfo task) {
        this.dispatch(new TaskStateChangedAction(this, task));
    }

    /**
     * One delivery step applied to a single remote callback. A RemoteException may escape and is
     * caught per callback by BroadcastRunnable.
     */
    interface CallbackAction {
        void invoke(RPPIDownloadCallBack callback) throws RemoteException;
    }
}
