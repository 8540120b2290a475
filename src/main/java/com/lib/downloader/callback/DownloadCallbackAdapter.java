/*
 * Binder stub that takes callbacks from the download service and turns each one into a runnable
 * handed to PPApplication.post. Every method returns true right after posting and does not wait
 * for the runnable to finish. Each runnable gets this adapter, so it can reach the TaskStore owner
 * that built it. The only filtering happens in onDTaskInfoListFetched, which drops a null list.
 */
package com.lib.downloader.callback;

import android.os.Bundle;
import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

import java.util.List;

final class DownloadCallbackAdapter extends RPPIDownloadCallBack.Stub {
    final TaskStore owner;

    DownloadCallbackAdapter(TaskStore owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDTaskAdded(RPPDTaskInfo info, int state) {
        PPApplication.post(new TaskStateNotifier(this, state, info));
        return true;
    }

    @Override
    public final boolean onDTaskDSizeChanged(RPPDTaskInfo info) {
        PPApplication.post(new ProgressChangedRunnable(this, info));
        return true;
    }

    @Override
    public final boolean onDTaskDeleted(RPPDTaskInfo info, int type) throws RemoteException {
        PPApplication.post(new TaskRemovedNotifier(this, info, type));
        return true;
    }

    @Override
    public final boolean onDTaskEventDispatch(int type, Bundle bundle) {
        PPApplication.post(new BundleEventRunnable(this, type, bundle));
        return true;
    }

    @Override
    public final boolean onDTaskInfoChanged(RPPDTaskInfo info) {
        PPApplication.post(new TaskInfoUpdateRunnable(this, info));
        return true;
    }

    @Override
    public final boolean onDTaskInfoListFetched(List<RPPDTaskInfo> tasks, boolean ok) {
        // A null list is dropped here, so no TaskListUpdater runs and the ok flag for that call is
        // lost; the service still gets true back.
        if (tasks != null) {
            PPApplication.post(new TaskListUpdater(this, tasks, ok));
        }

        return true;
    }

    @Override
    public final boolean onDTaskListAdded(List<RPPDTaskInfo> tasks, List<RPPDTaskInfo> added) {
        // Both lists are passed on unchanged, even when null; only the list-fetch callback above
        // checks for null.
        PPApplication.post(new TasksAddedNotifier(this, tasks, added));
        return true;
    }

    @Override
    public final boolean onDTaskListDeleted(List<RPPDTaskInfo> tasks, int type) {
        PPApplication.post(new SourceTypeNotifier(this, tasks, type));
        return true;
    }

    @Override
    public final boolean onDTaskStateChanged(RPPDTaskInfo info) throws RemoteException {
        PPApplication.post(new TaskCompletionRunnable(this, info));
        return true;
    }
}
