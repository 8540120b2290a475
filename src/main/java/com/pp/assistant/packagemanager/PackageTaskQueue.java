package com.pp.assistant.packagemanager;

import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.AppBindRegistry;
import com.pp.assistant.manager.task.PackageTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The package jobs not finished yet, one per package name, and the telling of their state to the
 * views that follow the package.
 */
public final class PackageTaskQueue {

    public final Map<String, PackageTask> pendingTasks = new ConcurrentHashMap<String, PackageTask>();

    final void put(PackageTask task) {
        if (task.packageName != null) {
            pendingTasks.put(task.packageName, task);
        }
    }

    final PackageTask get(String packageName) {
        return packageName == null ? null : pendingTasks.get(packageName);
    }

    final PackageTask findByUniqueId(long uniqueId) {
        for (PackageTask task : pendingTasks.values()) {
            if (task.uniqueId == uniqueId) {
                return task;
            }
        }
        return null;
    }

    /**
     * The state that the views following a package show (PPPMStateView): 133 while its uninstall,
     * 130 while its install and 139 while its move waits for the system, else 105, ready.
     */
    public final int getTaskState(String packageName) {
        PackageTask task = get(packageName);
        if (task == null) {
            return 105;
        }
        switch (task.taskType) {
            case PackageTask.TYPE_UNINSTALL:
                return 133;
            case PackageTask.TYPE_MOVE_TO_SDCARD:
            case PackageTask.TYPE_MOVE_TO_PHONE:
                return 139;
            case PackageTask.TYPE_LAUNCH:
                return 105;
            default:
                return 130;
        }
    }

    /**
     * Tells the views that follow the task's package its new state, on the main thread.
     */
    public final void dispatchTaskState(final PackageTask task, final int state) {
        if (task == null || task.packageName == null) {
            return;
        }
        PPApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppBindRegistry registry = AppBindRegistry.getInstance();
                List<AppBindRegistry.BindListener> listeners;
                synchronized (registry) {
                    List<AppBindRegistry.BindListener> list = registry.listenerMap.get(task.packageName);
                    listeners = list == null ? null : new ArrayList<AppBindRegistry.BindListener>(list);
                }
                if (listeners != null) {
                    for (AppBindRegistry.BindListener listener : listeners) {
                        listener.onStateBtnChanged(state);
                    }
                }
            }
        });
    }
}
