/*
 * Singleton front end of the downloader: it turns add, update, pause, delete and network events
 * into TaskManager calls and queue work, and reports results to the DownloadClient. Each task runs
 * in one of two TaskScheduler queues picked by its silent flag, both capped by the "max_task_cnt"
 * preference. Adds run on the store's executor and post tasks that call back into
 * changeSilentAction, processTask or refreshTask. processTask, startDownload and finishTask then
 * choose by state whether to queue the task, fail it with an error code, complete it from a file
 * on disk, or reset it and process it again.
 */
package com.lib.downloader.task;

import android.content.Context;
import android.os.Bundle;

import com.lib.common.receiver.NetWorkReceiver;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.NetworkUtil;
import com.lib.downloader.callback.DownloadClient;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class TaskScheduler2 implements NetWorkReceiver.NetWorkListener, TaskManager.Listener {
    Context context;
    protected DownloadClient dataManager;
    protected final TaskScheduler downloadQueue;
    /**
     * Stamped on each disconnect and -1 before the first one. NetworkRetryTask compares it with
     * the clock, so only the check for the newest disconnect acts.
     */
    long lastDisconnectTime = -1L;
    protected final TaskScheduler silentQueue;
    protected TaskManager store;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TaskScheduler2 instance;
    
    /**
     * The store is fetched first because this object becomes its listener and both queues receive
     * it.
     */
    private TaskScheduler2() {
        this.store = TaskManager.getInstance();
        TaskManager taskManager = this.store;
        taskManager.listener = this;
        this.dataManager = DownloadClient.getInstance();
        this.downloadQueue = new TaskScheduler(SharePrefReader.getInstance().getInt("max_task_cnt"), this.store);
        this.silentQueue = new TaskScheduler(SharePrefReader.getInstance().getInt("max_task_cnt"), this.store);
        this.context = PPApplication.getAppContext();
        FileWriterThread.startWriter();
        NetWorkReceiver.register(this.context, this);
    }

    /**
     * The actionCode is reported as the add status only when the store returns 3 for a new task.
     */
    private void dispatchTask(RPPDTaskInfo task, int actionCode) {
        this.store.execute(new DispatchResultTask(this, task, actionCode));
    }

    public static TaskScheduler2 getInstance() {
        if (instance == null) {
            Class<TaskScheduler2> clazz = TaskScheduler2.class;
            synchronized (clazz) {
                if (instance == null) {
                    instance = new TaskScheduler2();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only in states 3 and 5. State 3 starts the download, except an unstarted WdjDlSync
     * task, which only gets sync status 2. In state 5, a retryable error goes to finishTask unless
     * the task is silent with isWifiUpdated set, which leaves it as it is. Otherwise a resumable
     * task goes to finishTask and any other task is started again.
     */
    final void processTask(RPPDTaskInfo task) {
        int state = task.getState();
        switch (state) {
            case 3:
                if (task.isWdjDlSyncTask() && !task.isWdjDlSyncStartedTask()) {
                    task.setWdjDlSyncTaskStatus(2);
                    break;
                } else {
                    startDownload(task);
                    break;
                }
            case 5:
                if (DownloadTaskFactory.isRetryableError(task)) {
                    if (!task.isSilentTask() || !task.isWifiUpdated()) {
                        finishTask(task);
                        break;
                    } else {
                        break;
                    }
                } else if (DownloadTaskFactory.canResume(task)) {
                    finishTask(task);
                    break;
                } else {
                    startDownload(task);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Stops the task and drops it from its group. A completed task is deleted with its files,
     * reset and dispatched again with status 5. Any other task is reset and sent back to
     * processTask, whose branch depends on the state the reset leaves.
     */
    private void finishTask(RPPDTaskInfo task) {
        cancelTask(task);
        this.store.removeFromGroup(task);
        if (task.isCompleted()) {
            deleteTask(task.getUniqueId(), 0, true);
            task.resetDTaskInfo();
            dispatchTask(task, 5);
            return;
        }
        task.resetDTaskInfo();
        processTask(task);
    }

    private void startDownload(RPPDTaskInfo task) {
        // Stays true only when an existing local file is accepted as the finished download;
        // otherwise the URL check and queuing follow.
        boolean value = true;
        int errCode;
        // Network errors come first: 1 when offline, 2 when Wi-Fi is down and the task is
        // wifi-only. Either one fails the task before any file check.
        if (!NetworkUtil.isConnected(this.context)) {
            errCode = 1;
        } else if (!NetworkUtil.isWifiConnected(this.context) && task.isWifiOnly()) {
            errCode = 2;
        } else {
            errCode = -1;
        }
        if (errCode != -1) {
            this.store.failTask(task, errCode);
            return;
        }
        // An existing usable local file is taken as the finished download
        if (task.isPPTask()) {
            File file = new File(task.getLocalPath());
            if (file.exists()) {
                // An APK must pass PackageUtils.isApkValid unless it is a patch update; other files
                // are accepted as they are. An invalid APK is deleted and downloaded again.
                if (!task.isApkFile() || task.isPatchUpdate()
                        || PackageUtils.isApkValid(this.context, task.getLocalPath())) {
                    FileUtils2.deleteFileOrDirectory(task.getTmpDPath());
                    task.setFileSize(file.length());
                    task.setBpSupport(value);
                    // The task is set to state 2 here; the posted FileCompleteTask then records
                    // the file length and sets state 4.
                    this.store.changeState(task, 2);
                    PPApplication.post(new FileCompleteTask(this, task, file));
                } else {
                    FileUtils2.deleteFileOrDirectory(task.getLocalPath());
                    value = false;
                }
            } else {
                value = false;
            }
        } else {
            value = false;
        }
        if (!value) {
            // Only the syntax is checked; an unparseable URL fails the task with code 10.
            try {
                new URL(task.getDUrl());
            } catch (MalformedURLException e) {
                this.store.failTask(task, 10);
                return;
            }
            if (task.isDTmpFileLost()) {
                finishTask(task);
                return;
            }
            TaskManager.checkMd5FailedLimit(task);
            getQueue(task).addTask(task);
        }
    }

    /**
     * A completed task whose file is present only has its start time cleared and is reported; one
     * whose file is gone goes through finishTask. Other tasks, unless downloading or not impacted
     * by the network, take the current "wifi_only" preference before processTask.
     */
    final void refreshTask(RPPDTaskInfo task) {
        if (task.isCompleted()) {
            if (task.isDFileExist()) {
                task.setStartTime(0L);
                this.dataManager.onTaskStateChanged(task);
                return;
            }
            finishTask(task);
            return;
        }
        if (!task.isDownloading() && !task.isNotImpactByNetwork()) {
            task.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        }
        processTask(task);
    }

    final TaskScheduler getQueue(RPPDTaskInfo task) {
        return task.isSilentTask() ? this.silentQueue : this.downloadQueue;
    }

    @Override
    public final void pauseAllDownloading() {
        List tasks = this.store.getAllTasks();
        for (int i = 0; i < tasks.size(); i++) {
            RPPDTaskInfo task = (RPPDTaskInfo) tasks.get(i);
            if (task.isDownloading()) {
                getQueue(task).failTask(task, 7);
            }
        }
    }

    /**
     * Accepts 1 to 3 only. A changed value, e.g. 3 to 2, is saved and becomes the cap of both
     * queues; an equal value writes nothing.
     */
    public final void setMaxTaskCount(int count) {
        if (count > 0 && count <= 3) {
            int currentMax = SharePrefReader.getInstance().getInt("max_task_cnt");
            if (count != currentMax) {
                SharePrefReader.getInstance().getEditor().putInt("max_task_cnt", count).save();
                this.downloadQueue.setMaxConcurrent(count);
                this.silentQueue.setMaxConcurrent(count);
            }
        }
    }

    /**
     * Clearing wifi-only keeps startDownload from failing with code 2 on mobile data.
     */
    public final void resumeTask(long taskId) {
        RPPDTaskInfo task = this.store.getTask(taskId);
        if (task != null) {
            task.setWifiOnly(false);
            processTask(task);
        }
    }

    /**
     * Only a stored silent task is handled: a running download stops and action type 7 becomes 0.
     * If startTask accepts the task, the client is told of an add with status 3 and the task is
     * refreshed.
     */
    public final void changeSilentAction(long taskId, int sourceType) {
        RPPDTaskInfo task = this.store.getTask(taskId);
        if (task != null && task.isSilentTask()) {
            if (task.isDownloading()) {
                cancelTask(task);
            }
            if (task.getActionType() == 7) {
                task.setActionType(0);
            }
            if (this.store.startTask(task, sourceType)) {
                this.dataManager.onTaskAdded(task, 3);
                refreshTask(task);
            }
        }
    }

    /**
     * A downloading task goes to its queue's deleteTask and nothing more happens here. Otherwise
     * deleteFiles gets true unless the task is completed and deleteFiles is false, and then the
     * store deletes the task.
     */
    public final void deleteTask(long taskId, int sourceType, boolean deleteFiles) {
        RPPDTaskInfo task = this.store.getTask(taskId);
        if (task != null) {
            if (task.isDownloading()) {
                TaskScheduler scheduler = getQueue(task);
                scheduler.deleteTask(task, sourceType);
                return;
            }
            boolean shouldDelete = !task.isCompleted() || deleteFiles;
            task.deleteFiles(shouldDelete);
            this.store.deleteTask(task, sourceType);
        }
    }

    /**
     * A running task is paused first, then its action type, wifi-only flag and both URLs are
     * copied over and written. A write result other than 0 calls notifyStorageError and leaves the
     * task paused; after a good write an unfinished task goes back through processTask.
     */
    public final void updateTask(long taskId, RPPDTaskInfo task) {
        RPPDTaskInfo existingTask = this.store.getTask(taskId);
        if (existingTask != null) {
            if (existingTask.isDownloading()) {
                pauseById(taskId);
            }
            TaskManager taskManager = this.store;
            existingTask.setActionType(task.getActionType());
            existingTask.setWifiOnly(task.isWifiOnly());
            existingTask.setDUrl(task.getDUrl());
            existingTask.setOriginalURL(task.getOriginalURL());
            boolean success = taskManager.taskDb.update(existingTask) == 0;
            if (!success) {
                taskManager.notifyStorageError();
            }
            if (success && !existingTask.isCompleted()) {
                processTask(existingTask);
            }
        }
    }

    /**
     * Same pause, write and restart order as updateTask, for the no-schedule flag only.
     */
    public final void updateScheduleFlag(long taskId, boolean noSchedule) {
        RPPDTaskInfo task = this.store.getTask(taskId);
        if (task != null) {
            if (task.isDownloading()) {
                pauseById(taskId);
            }
            TaskManager taskManager = this.store;
            task.setNoNeedSchedule(noSchedule);
            boolean success = taskManager.taskDb.update(task) == 0;
            if (!success) {
                taskManager.notifyStorageError();
            }
            if (success && !task.isCompleted()) {
                processTask(task);
            }
        }
    }

    public final void notifyBundle(Bundle bundle) {
        this.dataManager.onEventDispatched(8, bundle);
    }

    public final void addTask(RPPDTaskInfo task) {
        if (task != null) {
            dispatchTask(task, 3);
        }
    }

    public final void addTasks(List<RPPDTaskInfo> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            this.store.execute(new BatchDispatchTask(this, tasks));
        }
    }

    /**
     * Running tasks are stopped in their queues first; deletion of the whole list is then queued
     * on the store's executor.
     */
    public final void cancelTasks(List<RPPDTaskInfo> tasks, int sourceType, boolean deleteFiles) {
        if (tasks != null && !tasks.isEmpty()) {
            for (int i = tasks.size() - 1; i >= 0; i--) {
                RPPDTaskInfo task = tasks.get(i);
                if (task.isDownloading()) {
                    getQueue(task).stopTask(task);
                }
            }
            TaskManager taskManager = this.store;
            taskManager.execute(new TaskDeleteScheduler(taskManager, tasks, deleteFiles, sourceType));
        }
    }

    public final void updateTaskLists(List<RPPDTaskInfo> tasks, List<String> directories) {
        this.store.execute(new ListActionTask(this, tasks, directories));
    }

    @Override
    public void onNetWorkStateChange(int oldState, int newState) {
    }

    @Override
    public void onNetWorkStateConnected(int networkType) {
        // A networkType of 0 takes the mobile branch of onNetworkChanged; any other type retries
        // tasks that failed on the network.
        onNetworkChanged(networkType == 0, true);
    }

    @Override
    public void onNetWorkStateDisConnected() {
        // A disconnect within the next 20 seconds restamps this value, so the check posted now
        // finds less than 20 seconds elapsed and does nothing.
        this.lastDisconnectTime = System.currentTimeMillis();
        PPApplication.postDelayed(new NetworkRetryTask(this), 20000L);
    }

    /**
     * With mobileNetwork set and only mobile data up, every downloading task fails with code 2,
     * event 6 goes out once if any task stopped and notifyUser is set, and both queues reschedule.
     * With mobileNetwork set and neither connection up, nothing happens. Any other case retries
     * non-silent tasks with error 23, 2 or 1.
     */
    public final void onNetworkChanged(boolean mobileNetwork, boolean notifyUser) {
        List tasks = this.store.getAllTasks();
        if (mobileNetwork && !NetworkUtil.isWifiConnected(this.context)) {
            if (NetworkUtil.isMobileConnected(this.context)) {
                boolean stopped = false;
                for (int i = 0; i < tasks.size(); i++) {
                    RPPDTaskInfo task = (RPPDTaskInfo) tasks.get(i);
                    if (task.isDownloading()) {
                        getQueue(task).failTask(task, 2);
                        stopped = true;
                    }
                }
                if (stopped && notifyUser) {
                    this.dataManager.onEventDispatched(6, null);
                }
                this.downloadQueue.schedule();
                this.silentQueue.schedule();
            }
        } else {
            // Retry visible tasks that failed because of the network
            for (int i = 0; i < tasks.size(); i++) {
                RPPDTaskInfo task = (RPPDTaskInfo) tasks.get(i);
                // Codes 1 and 2 are the ones startDownload sets for offline and for wifi-only on
                // mobile. A retried task takes the current "wifi_only" choice (refreshTask), so a
                // task held for Wi-Fi goes on once the user lets downloads use mobile data.
                if (!task.isSilentTask() && (task.getErrCode() == 23
                        || task.getErrCode() == 2
                        || task.getErrCode() == 1)) {
                    refreshTask(task);
                }
            }
        }
    }

    public final void completeTaskById(long taskId) {
        RPPDTaskInfo task = this.store.getTask(taskId);
        if (task != null) {
            finishTask(task);
        }
    }

    /**
     * Without a stored match this is a plain addTask. Otherwise the given task is reset and takes
     * the stored time and signature MD5. The stored task is then deleted with its files, and the
     * given task is dispatched with status 5, WdjDlSync tasks first getting sync status 2.
     */
    public final void reAddTask(RPPDTaskInfo task) {
        RPPDTaskInfo existingTask = this.store.getTask(task.getUniqueId());
        if (existingTask == null) {
            addTask(task);
            return;
        }
        task.resetDTaskInfo();
        task.setTime(existingTask.getTime());
        task.setSignMD5(existingTask.getSignMD5());
        deleteTask(existingTask.getUniqueId(), 0, true);
        if (task.isWdjDlSyncTask()) {
            task.setWdjDlSyncTaskStatus(2);
        }
        dispatchTask(task, 5);
    }

    /**
     * Acts only while "key_need_confirm_dl_in_wifi" is true, which is its default, and mobile data
     * is connected. Downloading silent tasks with isWifiUpdated stop; other downloading tasks fail
     * with code 2 only if they are wifi-only. An exception ends the loop quietly and leaves the
     * remaining tasks as they were.
     */
    public final void confirmWifiDownloads() {
        try {
            List tasks = this.store.getAllTasks();
            if (ShareDataManager.getInstance().getBoolean("key_need_confirm_dl_in_wifi", true)) {
                if (NetworkUtil.isMobileConnected(this.context)) {
                    for (int i = 0; i < tasks.size(); i++) {
                        RPPDTaskInfo task = (RPPDTaskInfo) tasks.get(i);
                        if (task.isDownloading()) {
                            if (task.isSilentTask() && task.isWifiUpdated()) {
                                cancelTask(task);
                            } else {
                                if (task.isWifiOnly()) {
                                    getQueue(task).failTask(task, 2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public final void pauseById(long taskId) {
        RPPDTaskInfo task = this.store.getTask(taskId);
        if (task != null) {
            cancelTask(task);
        }
    }

    /**
     * Only tasks in state 1 or 2 are stopped in their queue; any other state is left as it is.
     */
    public final void cancelTask(RPPDTaskInfo task) {
        int errorCode = task.getState();
        switch (errorCode) {
            case 1:
            case 2:
                getQueue(task).stopTask(task);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike pauseAllDownloading, which fails downloading tasks with code 7, this stops them
     * through cancelTask, so only tasks in state 1 or 2 are affected.
     */
    public final void pauseDownloads() {
        List tasks = this.store.getAllTasks();
        for (int i = 0; i < tasks.size(); i++) {
            RPPDTaskInfo task = (RPPDTaskInfo) tasks.get(i);
            if (task.isDownloading()) {
                cancelTask(task);
            }
        }
    }
}
