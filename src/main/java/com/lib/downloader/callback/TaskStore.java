/*
 * In-process cache of download tasks, plus the listener registries that the download service's
 * callbacks feed. Until loaded is true, every query returns null, an empty list or true, and
 * requestTaskList queues TaskSegments, with only the first one calling proxy.initTaskList. The
 * binder stub in callback is built from this store, so the runnables DownloadCallbackAdapter posts
 * can reach it. Listeners are kept in maps keyed by position, source type or task id, plus two
 * flat lists.
 */
package com.lib.downloader.callback;

import android.os.Bundle;
import android.text.TextUtils;

import com.lib.common.collect.IntSparseArray;
import com.lib.common.collect.LongKeyMap;
import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.listener.BatchListener;
import com.lib.downloader.api.BundleListener;
import com.lib.downloader.api.TaskCallback;
import com.lib.downloader.api.TaskOperations;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.info.TaskSegment;
import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.List;

public class TaskStore {
    private static volatile TaskStore instance;

    List<RPPDTaskInfo> pendingTasks = new ArrayList<>();
    /**
     * Stub handed to the service; it holds this store, so every callback can reach the cache and
     * listeners.
     */
    public final RPPIDownloadCallBack.Stub callback = new DownloadCallbackAdapter(this);
    /**
     * Set by ConnectionCallback when the service binds or drops. RemoteDownloader reads it to
     * decide whether to bind, and TaskListLoadCallback reads it to decide whether to drain queued
     * actions.
     */
    public boolean connected;
    /**
     * Tasks keyed by unique id; every query method reads it only while loaded is true.
     */
    public LongKeyMap<RPPDTaskInfo> taskCache;
    /**
     * Created by the first request made before loading, and later requests are appended. When it
     * is non-null, initTaskList has already been issued.
     */
    List<TaskSegment> pendingRequests;
    /**
     * Per-key TaskOperations lists. A key's list is deleted once its last listener is removed, so
     * get returns null for unused keys.
     */
    IntSparseArray<List<TaskOperations>> taskListeners;
    /**
     * addBatchListener and removeBatchListener use only key 0. notifyTasksChanged looks up
     * whatever source type it is given, so any other type finds no listeners.
     */
    IntSparseArray<List<BatchListener>> batchListeners;
    /**
     * Per-task callback lists keyed by unique id; unlike taskListeners, the same callback can be
     * added more than once.
     */
    LongKeyMap<List<TaskCallback>> taskObservers;
    /**
     * Observers of all tasks; null is skipped on add, duplicates are not.
     */
    List<TaskCallback> observers;
    List<BundleListener> listeners;
    /**
     * Nothing in this class sets it to true. Until something does, queries return empty results
     * and requests stay queued.
     */
    public boolean loaded = false;
    /**
     * Kept so requestTaskList can ask the backend for the initial list.
     */
    private TaskManager proxy;

    private TaskStore() {
        this.proxy = TaskManager.getInstance();
        this.taskCache = new LongKeyMap<>(10);
        this.taskListeners = new IntSparseArray<>(10);
        this.batchListeners = new IntSparseArray<>(5);
        this.taskObservers = new LongKeyMap<>(10);
        this.observers = new ArrayList<>(5);
        this.listeners = new ArrayList<>(2);
        // Must stay after proxy is set, because the first request calls proxy.initTaskList.
        this.requestTaskList(0, 1, null);
    }

    /**
     * Double-checked lazy init. The first call also queues the initial request through the
     * constructor, which calls TaskManager.initTaskList.
     */
    public static TaskStore getInstance() {
        if (instance == null) {
            synchronized (TaskStore.class) {
                if (instance == null) {
                    instance = new TaskStore();
                }
            }
        }
        return instance;
    }

    // Tells the batch listeners of a source type how many unfinished tasks it has.
    static void notifyTasksChanged(TaskStore store, int sourceType, int reason) {
        List<BatchListener> list = store.batchListeners.get(sourceType);
        if (list != null) {
            // Filter 2 keeps unfinished tasks, and type 0 also drops tasks marked
            // isNoNeedShowToList. Example: 3 running and 2 completed tasks of the type give a
            // count of 3.
            List<RPPDTaskInfo> taskList = store.getTasksByType(sourceType, 2);
            // Walks from the end, so a listener that removes itself inside onCountChanged does not
            // make the loop skip another one.
            for (int index = list.size() - 1; index >= 0; index--) {
                list.get(index).onCountChanged(taskList.size(), reason);
            }
        }
    }

    /**
     * Drops the drained request queue once the list has loaded; later requests are answered
     * directly.
     */
    static void processPendingRequests(TaskStore store) {
        store.pendingRequests = null;
    }

    final void postTaskListRequest(int arg, int sourceType, TaskListCallback callback) {
        // Wraps the three values in a CallbackQueryRunnable, which answers the request when
        // PPApplication runs it.
        PPApplication.post(new CallbackQueryRunnable(this, callback, arg, sourceType));
    }

    /**
     * Static, and does nothing if the singleton was never built or listener is null, so calling it
     * never creates the store.
     */
    public static void removeTaskListener(int arg, TaskOperations listener) {
        TaskStore instance = TaskStore.instance;
        if (instance != null && listener != null) {
            IntSparseArray<List<TaskOperations>> listeners = instance.taskListeners;
            int pos = listeners.indexOfKey(arg);
            if (pos >= 0) {
                List<TaskOperations> list = listeners.valueAt(pos);
                list.remove(listener);
                // Deletes the empty list so the key disappears and a later addTaskListener starts
                // a fresh list.
                if (list.isEmpty()) {
                    listeners.delete(arg);
                }
            }
        }
    }

    /**
     * Same pattern keyed by task id. List.remove takes out only the first match, so a callback
     * added twice stays registered once.
     */
    public static void removeTaskObserver(long uniqueId, TaskCallback callback) {
        TaskStore instance = TaskStore.instance;
        if (instance != null && callback != null) {
            LongKeyMap<List<TaskCallback>> taskObservers = instance.taskObservers;
            int pos = taskObservers.indexOfKey(uniqueId);
            if (pos >= 0) {
                List<TaskCallback> list = taskObservers.valueAt(pos);
                list.remove(callback);
                if (list.isEmpty()) {
                    // removeAt reuses the index found above, which still points at this entry
                    // because nothing was inserted in between.
                    taskObservers.removeAt(pos);
                }
            }
        }
    }

    /**
     * Removes only the first matching entry, since addObserver allows duplicates.
     */
    public static void removeObserver(TaskCallback callback) {
        TaskStore instance = TaskStore.instance;
        if (instance != null && callback != null) {
            instance.observers.remove(callback);
        }
    }

    /**
     * Always works on key 0, the only key addBatchListener fills; the listener's source type is
     * never looked at.
     */
    public static void removeBatchListener(BatchListener listener) {
        TaskStore instance = TaskStore.instance;
        if (instance != null && listener != null) {
            IntSparseArray<List<BatchListener>> listeners = instance.batchListeners;
            int pos = listeners.indexOfKey(0);
            if (pos >= 0) {
                List<BatchListener> list = listeners.valueAt(pos);
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.delete(0);
                }
            }
        }
    }

    /**
     * Returns null both before loading and for an unknown id, so a null result does not tell which
     * case applies.
     */
    public final RPPDTaskInfo findTask(long taskId) {
        if (loaded)
            return taskCache.get(taskId);
        else
            return null;
    }

    /**
     * Unfinished tasks of the type that report isDownloading; getTasksByType already hides
     * isNoNeedShowToList tasks when sourceType is 0.
     */
    public final List<RPPDTaskInfo> getDownloadingTasks(int sourceType) {
        List<RPPDTaskInfo> list = new ArrayList<>();
        if (!this.loaded) {
            return (ArrayList) list;
        }
        List<RPPDTaskInfo> taskList = getTasksByType(sourceType, 2);
        // Iterating backwards reverses getTasksByType's order in the result.
        for (int index = taskList.size() - 1; index >= 0; index--) {
            RPPDTaskInfo taskInfo = taskList.get(index);
            if (taskInfo.isDownloading()) {
                list.add(taskInfo);
            }
        }
        return (ArrayList) list;
    }

    /**
     * sourceType 0 means every type but skips tasks flagged isNoNeedShowToList; any other value
     * matches that type exactly, hidden tasks included. Filter 2 keeps unfinished tasks, 3 keeps
     * completed ones, and any other value keeps all. Example: getTasksByType(0, 3) returns the
     * completed tasks of every type that are shown in lists.
     */
    public final List<RPPDTaskInfo> getTasksByType(int sourceType, int filter) {
        RPPDTaskInfo taskInfo;
        List<RPPDTaskInfo> list = new ArrayList<>();
        if (!this.loaded) {
            return (ArrayList) list;
        }
        // Walks the cache from its last index down, so results come out in reverse cache order.
        for (int index = this.taskCache.size() - 1; index >= 0; index--) {
            Object value = this.taskCache.valueAt(index);
            if (value != null && (value instanceof RPPDTaskInfo)) {
                taskInfo = (RPPDTaskInfo) value;
                if (sourceType != 0 || !taskInfo.isNoNeedShowToList()) {
                    if (sourceType == 0 || sourceType == taskInfo.getSourceType()) {
                        switch (filter) {
                            case 2:
                                if (taskInfo.isCompleted()) {
                                    break;
                                }
                                list.add(taskInfo);
                                break;
                            case 3:
                                if (taskInfo.isCompleted()) {
                                    list.add(taskInfo);
                                    break;
                                } else {
                                    break;
                                }
                            default:
                                list.add(taskInfo);
                                break;
                        }
                    }
                }
            }
        }
        return (ArrayList) list;
    }

    /**
     * Matches tasks whose bundle holds value under key. Only String, Integer and Long values are
     * compared; a value of any other type matches nothing. An empty key or a null value gives an
     * empty list.
     */
    public final List<RPPDTaskInfo> findTasksByExtra(String key, Object value) {
        List<RPPDTaskInfo> list = new ArrayList<>();
        if (!this.loaded) {
            return (ArrayList) list;
        }
        if (TextUtils.isEmpty(key)) {
            return (ArrayList) list;
        }
        if (value == null) {
            return (ArrayList) list;
        }
        int i = 0;
        while (true) {
            if (i >= this.taskCache.size()) {
                break;
            }
            RPPDTaskInfo taskInfo = this.taskCache.valueAt(i);
            if (taskInfo != null) {
                Bundle bundle = taskInfo.getBundle();
                if (value instanceof String) {
                    String string = bundle.getString(key);
                    // TextUtils.isEmpty rejects a missing key (null) before equals is called, and
                    // an empty stored string never matches, even an empty value.
                    if (!TextUtils.isEmpty(string) && string.equals(value)) {
                        list.add(taskInfo);
                    }
                } else if (value instanceof Integer) {
                    // getInt returns 0 for a missing key, so a value of 0 also matches tasks that
                    // lack the key entirely.
                    if (bundle.getInt(key) == ((Integer) value).intValue()) {
                        list.add(taskInfo);
                    }
                } else if (value instanceof Long) {
                    // Same for Long: a missing key reads as 0L.
                    if (bundle.getLong(key) == ((Long) value).longValue()) {
                        list.add(taskInfo);
                    }
                }
            }
            i++;
        }
        return (ArrayList) list;
    }

    /**
     * Before loading, requests queue as TaskSegments, and only the first one triggers initTaskList.
     * After loading, each request is answered through a posted runnable.
     */
    public final void requestTaskList(int arg, int sourceType, TaskListCallback callback) {
        // Example: three calls before loading leave three TaskSegments queued and one initTaskList
        // call; a fourth call after loading is posted directly.
        if (!this.loaded) {
            if (this.pendingRequests == null) {
                this.pendingRequests = new ArrayList<>();
                this.pendingRequests.add(new TaskSegment(arg, sourceType, callback));
                // Returns right away so the first segment is not appended a second time below.
                this.proxy.initTaskList();
                return;
            }
            this.pendingRequests.add(new TaskSegment(arg, sourceType, callback));
            return;
        }
        postTaskListRequest(arg, sourceType, callback);
    }

    /**
     * Keyed by position; contains ensures the same listener is added only once per key.
     */
    public final void addTaskListener(int position, TaskOperations listener) {
        if (listener != null) {
            IntSparseArray<List<TaskOperations>> listeners = this.taskListeners;
            List<TaskOperations> list = listeners.get(position);
            if (list == null) {
                list = new ArrayList<>(10);
                listeners.put(position, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public final void addTaskObserver(long uniqueId, TaskCallback callback) {
        if (callback != null) {
            LongKeyMap<List<TaskCallback>> taskObservers = this.taskObservers;
            List<TaskCallback> list = taskObservers.get(uniqueId);
            if (list == null) {
                list = new ArrayList<>(10);
                taskObservers.put(uniqueId, list);
            }
            // No duplicate check here, unlike addTaskListener.
            list.add(callback);
        }
    }

    public final void addObserver(TaskCallback taskCallback) {
        if (taskCallback != null) {
            this.observers.add(taskCallback);
        }
    }

    public final void addBatchListener(BatchListener listener) {
        if (listener != null) {
            IntSparseArray<List<BatchListener>> batchListeners = this.batchListeners;
            // Batch listeners are always stored under key 0.
            List<BatchListener> list = batchListeners.get(0);
            if (list == null) {
                list = new ArrayList<>(10);
                batchListeners.put(0, list);
            }
            list.add(listener);
            // When already loaded, the new listener gets the current unfinished count at once with
            // reason 3; before loading it gets no initial call.
            if (this.loaded) {
                listener.onCountChanged(getTasksByType(0, 2).size(), 3);
            }
        }
    }

    public final void addListener(BundleListener bundleListener) {
        this.listeners.add(bundleListener);
    }

    /**
     * True unless some non-silent task is downloading; before loading it reports true without
     * checking anything.
     */
    public final boolean isAllIdle() {
        if (this.loaded) {
            for (int i = this.taskCache.size() - 1; i >= 0; i--) {
                RPPDTaskInfo taskInfo = this.taskCache.valueAt(i);
                // Silent tasks never count as active.
                if (taskInfo != null && !taskInfo.isSilentTask() && taskInfo.isDownloading()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Implemented by TaskListLoadCallback, which always returns false.
     */
    public interface TaskListCallback {
        boolean onTaskListLoaded(List<RPPDTaskInfo> tasks);
    }
}
