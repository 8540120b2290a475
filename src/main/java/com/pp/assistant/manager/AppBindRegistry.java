/*
 * Keeps one Binding per resource unique id, which observes that id's download task in TaskStore
 * and passes task updates and progress to its ProgressListeners, and keeps the BindListener
 * followers of each package name in listenerMap. The singleton registers itself once as a package
 * listener and a task listener. Package changes and removals and task deletions recompute states
 * through getBindState and push them to the listeners of the affected resources. A binding lives
 * while it has listeners: register creates it, and unregister or unbind drop it and its task
 * observer when the last listener goes. The bindings map is touched only under the registry's
 * monitor, while listener calls run outside it on copied lists.
 */
package com.pp.assistant.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lib.common.receiver.PackageReceiver;
import com.lib.downloader.api.TaskCallback;
import com.lib.downloader.api.TaskOperations;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Binds the app buttons to what they show: a resource (its unique id, package and version) is
 * told the progress and state of its download task and, when its package is installed, replaced
 * or removed or its task is deleted, its new resource state. Buttons that only follow a package (BindListener, in
 * listenerMap) are told the package's state.
 * <p>
 * Resource states: 104 not installed, 106 installed at the bound version, 103 an older version is
 * installed, 151 a newer one is.
 */
public final class AppBindRegistry implements PackageReceiver.PackageListener, TaskOperations {

    public interface BindListener {
        void onStateBtnChanged(int state);
    }

    public interface ProgressListener {
        void updateResourceState(long uniqueId, int state);

        void updateTaskState(RPPDTaskInfo taskInfo);

        void updateProgress(RPPDTaskInfo taskInfo, float maxSize, float downloadedSize);
    }

    public static final int STATE_NOT_INSTALLED = 104;
    public static final int STATE_INSTALLED = 106;
    public static final int STATE_OLDER_INSTALLED = 103;
    public static final int STATE_NEWER_INSTALLED = 151;

    /**
     * Created lazily under the class lock; only the first getInstance call hooks the registry into
     * PackageReceiver and TaskStore, so it is hooked exactly once.
     */
    private static AppBindRegistry instance;

    /**
     * Package name to the buttons that follow it.
     */
    public final Map<String, List<BindListener>> listenerMap = new HashMap<String, List<BindListener>>();
    /**
     * Unique id to its Binding; read and written only while holding the registry's monitor.
     */
    private final Map<Long, Binding> bindings = new HashMap<Long, Binding>();

    private AppBindRegistry() {
    }

    public static synchronized AppBindRegistry getInstance() {
        if (instance == null) {
            instance = new AppBindRegistry();
            PackageReceiver.addListener(PPApplication.getAppContext(), instance);
            TaskStore.getInstance().addTaskListener(0, instance);
        }
        return instance;
    }

    /**
     * One bound resource and the listeners shown for it.
     */
    private static final class Binding implements TaskCallback {
        final long uniqueId;
        String packageName;
        int versionCode;
        int resType;
        final List<ProgressListener> listeners = new ArrayList<ProgressListener>(2);

        Binding(long uniqueId) {
            this.uniqueId = uniqueId;
        }

        @Override
        public void onTaskUpdate(RPPDTaskInfo task) {
            // The loop runs over a copy, so a listener that unregisters during the callback does
            // not break the iteration.
            for (ProgressListener listener : new ArrayList<ProgressListener>(listeners)) {
                listener.updateTaskState(task);
            }
        }

        @Override
        public void onTaskProgress(RPPDTaskInfo task, float downloaded, float delta) {
            for (ProgressListener listener : new ArrayList<ProgressListener>(listeners)) {
                // The sizes passed on are read from the task itself; the callback's downloaded and
                // delta arguments are not used.
                listener.updateProgress(task, task.getFileSize(), task.getDSize());
            }
        }
    }

    /**
     * Adds the listener to the binding for uniqueId, creating the binding and its task observer on
     * first use. The package, version and type are overwritten with this call's values, so later
     * states compare against them. A listener registered twice is still held once, and every call
     * gives the listener an initial state at once.
     */
    public void register(long uniqueId, String packageName, int versionCode, int resType,
                         ProgressListener listener) {
        Binding binding;
        synchronized (this) {
            binding = bindings.get(uniqueId);
            if (binding == null) {
                binding = new Binding(uniqueId);
                bindings.put(uniqueId, binding);
                TaskStore.getInstance().addTaskObserver(uniqueId, binding);
            }
            binding.packageName = packageName;
            binding.versionCode = versionCode;
            binding.resType = resType;
            if (!binding.listeners.contains(listener)) {
                binding.listeners.add(listener);
            }
        }
        // A finished download whose app is installed shows the app's state, not the task's.
        RPPDTaskInfo task = TaskStore.getInstance().findTask(uniqueId);
        int state = getBindState(packageName, uniqueId);
        // For example, a completed task with state 103 (older installed) still shows the task,
        // while a completed task with state 106 shows resource state 106; with no task the
        // resource state is shown.
        if (task != null && !(task.isCompleted() && state == STATE_INSTALLED)) {
            listener.updateTaskState(task);
        } else {
            listener.updateResourceState(uniqueId, state);
        }
    }

    public void bind(long uniqueId, String packageName, int versionCode, byte resType,
                     ProgressListener listener) {
        // The byte resType widens to int; bind is register with a narrower type parameter.
        register(uniqueId, packageName, versionCode, resType, listener);
    }

    /**
     * Removing the last listener also removes the binding and its task observer, so a later
     * register starts fresh; an unknown id or listener changes nothing.
     */
    public static void unregister(long uniqueId, ProgressListener listener) {
        AppBindRegistry registry = getInstance();
        synchronized (registry) {
            Binding binding = registry.bindings.get(uniqueId);
            if (binding != null) {
                binding.listeners.remove(listener);
                if (binding.listeners.isEmpty()) {
                    registry.bindings.remove(uniqueId);
                    TaskStore.removeTaskObserver(uniqueId, binding);
                }
            }
        }
    }

    /**
     * Drops the listener from every resource it was bound to.
     */
    public static void unbind(Object listener) {
        AppBindRegistry registry = getInstance();
        synchronized (registry) {
            Iterator<Binding> iterator = registry.bindings.values().iterator();
            while (iterator.hasNext()) {
                Binding binding = iterator.next();
                binding.listeners.remove(listener);
                if (binding.listeners.isEmpty()) {
                    // Removal goes through the iterator, because removing from the HashMap
                    // directly while iterating over it would throw
                    // ConcurrentModificationException.
                    iterator.remove();
                    TaskStore.removeTaskObserver(binding.uniqueId, binding);
                }
            }
        }
    }

    /**
     * An emptied list is removed as well, so listenerMap keeps entries only for packages that
     * still have followers.
     */
    public static void removeListener(String packageName, BindListener listener) {
        AppBindRegistry registry = getInstance();
        synchronized (registry) {
            List<BindListener> list = registry.listenerMap.get(packageName);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    registry.listenerMap.remove(packageName);
                }
            }
        }
    }

    /**
     * The resource state of the package against the version bound under uniqueId. With no binding
     * under -1 it is the state of the package's job, which the package's own followers
     * (BindListener, PPPMStateView) show: PackageTaskQueue.getTaskState.
     */
    public int getBindState(String packageName, long uniqueId) {
        // Zero means no bound version; with no binding and an id other than -1, any installed
        // version counts as installed.
        int versionCode = 0;
        synchronized (this) {
            Binding binding = bindings.get(uniqueId);
            if (binding != null) {
                versionCode = binding.versionCode;
            } else if (uniqueId == -1L) {
                return com.pp.assistant.packagemanager.PackageManager.getInstance().taskQueue
                        .getTaskState(packageName);
            }
        }
        PackageInfo info;
        try {
            info = PPApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return STATE_NOT_INSTALLED;
        }
        // For example, with bound version 120, installed 120 gives 106, 110 gives 103 and 130
        // gives 151; a bound version of 0 or less gives 106 whenever the package is installed.
        if (versionCode <= 0 || info.versionCode == versionCode) {
            return STATE_INSTALLED;
        }
        return info.versionCode < versionCode ? STATE_OLDER_INSTALLED : STATE_NEWER_INSTALLED;
    }

    private void dispatchPackage(String packageName) {
        // Matching bindings and a copy of the followers are collected under the lock; states are
        // computed and listeners called only after it is released.
        List<Binding> changed = new ArrayList<Binding>();
        List<BindListener> followers;
        synchronized (this) {
            for (Binding binding : bindings.values()) {
                if (packageName.equals(binding.packageName)) {
                    changed.add(binding);
                }
            }
            List<BindListener> list = listenerMap.get(packageName);
            followers = list == null ? null : new ArrayList<BindListener>(list);
        }
        for (Binding binding : changed) {
            int state = getBindState(packageName, binding.uniqueId);
            for (ProgressListener listener : new ArrayList<ProgressListener>(binding.listeners)) {
                listener.updateResourceState(binding.uniqueId, state);
            }
        }
        if (followers != null) {
            // Followers get the package's job state through the -1 id, unless a binding exists
            // under -1, in which case the state is compared against that binding's version.
            int state = getBindState(packageName, -1L);
            for (BindListener listener : followers) {
                listener.onStateBtnChanged(state);
            }
        }
    }

    @Override
    public void onPackageChanged(final String packageName) {
        // dispatchPackage is called only from here, so every package-driven listener call runs on
        // the UI thread.
        PPApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchPackage(packageName);
            }
        });
    }

    @Override
    public void onPackageRemoved(final String packageName) {
        // A removal is handled as a change; getBindState then finds no package and reports 104.
        onPackageChanged(packageName);
    }

    /** A deleted task's resource shows its app's state again. */
    @Override
    public boolean removeWithMode(RPPDTaskInfo task, int mode) {
        Binding binding;
        synchronized (this) {
            binding = bindings.get(task.getUniqueId());
        }
        if (binding != null) {
            int state = getBindState(binding.packageName, binding.uniqueId);
            for (ProgressListener listener : new ArrayList<ProgressListener>(binding.listeners)) {
                listener.updateResourceState(binding.uniqueId, state);
            }
        }
        // Returns false, as do the other TaskOperations methods below, which do nothing else.
        return false;
    }

    @Override
    public boolean remove(RPPDTaskInfo task) {
        return false;
    }

    @Override
    public boolean setState(RPPDTaskInfo task, int state) {
        return false;
    }

    @Override
    public boolean setStateAll(List<RPPDTaskInfo> list, int state) {
        return false;
    }

    @Override
    public boolean replaceTasks(List<RPPDTaskInfo> added, List<RPPDTaskInfo> all) {
        return false;
    }

    @Override
    public boolean pause(RPPDTaskInfo task) {
        return false;
    }
}
