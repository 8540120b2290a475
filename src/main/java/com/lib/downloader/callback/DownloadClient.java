/*
 * Process-wide singleton that forwards every DTaskEventListener call to one delegate, chosen once
 * at construction from AppConfig. With start-service mode enabled it uses
 * DownloadEventBroadcaster; otherwise it uses CallbackDispatcher. Calls pass through unchanged
 * except onTaskStateChanged, which gives the delegate a new RPPDTaskInfo built from the incoming
 * info's bundle.
 */
package com.lib.downloader.callback;

import android.os.Bundle;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.config.AppConfig;

import java.util.List;

public class DownloadClient implements DTaskEventListener {
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile DownloadClient instance;
    /**
     * Public and not final, so it can be replaced after construction; every forwarded call reads
     * the current value.
     */
    public DTaskEventListener delegate;

    private DownloadClient() {
        // Maps the flag to 0 (enabled) or 1 (disabled). The switch sends 1 to CallbackDispatcher
        // and any other value to the default broadcaster.
        int state = AppConfig.isStartServiceModeEnable() ? 0 : 1;
        switch (state) {

            case 1:
                delegate = CallbackDispatcher.getInstance();
                break;

            default:
                delegate = DownloadEventBroadcaster.getInstance();
                break;
        }

    }

    public static DownloadClient getInstance() {
        if (instance == null) {
            synchronized (DownloadClient.class) {
                if (instance == null) {
                    instance = new DownloadClient();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onEventDispatched(int event, Bundle bundle) {
        delegate.onEventDispatched(event, bundle);
    }

    @Override
    public final void onTaskInfoChanged(RPPDTaskInfo info) {
        delegate.onTaskInfoChanged(info);
    }

    @Override
    public final void onTaskAdded(RPPDTaskInfo info, int i) {
        delegate.onTaskAdded(info, i);
    }

    @Override
    public final void onTaskInfoListFetched(List<RPPDTaskInfo> tasks) {
        delegate.onTaskInfoListFetched(tasks);
    }

    @Override
    public final void onTaskListAdded(List<RPPDTaskInfo> tasks, List<RPPDTaskInfo> failedList) {
        delegate.onTaskListAdded(tasks, failedList);
    }

    @Override
    public final void onTaskListDeleted(List<RPPDTaskInfo> list, int type) {
        delegate.onTaskListDeleted(list, type);
    }

    @Override
    public final boolean registerCallback(RPPIDownloadCallBack callBack) {
        return delegate.registerCallback(callBack);
    }

    @Override
    public final void onTaskDSizeChanged(RPPDTaskInfo info) {
        delegate.onTaskDSizeChanged(info);
    }

    @Override
    public final void onTaskDeleted(RPPDTaskInfo info, int i) {
        delegate.onTaskDeleted(info, i);
    }

    @Override
    public final boolean unregisterCallback(RPPIDownloadCallBack callBack) {
        return delegate.unregisterCallback(callBack);
    }

    @Override
    public final void onTaskStateChanged(RPPDTaskInfo info) {
        // The delegate gets a separate RPPDTaskInfo object built from getBundle, not the caller's
        // instance; a null info throws NullPointerException here.
        delegate.onTaskStateChanged(new RPPDTaskInfo(info.getBundle()));
    }
}
