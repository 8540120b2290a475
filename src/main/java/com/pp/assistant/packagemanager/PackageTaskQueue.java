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
