/*
 * Service-backed TaskBackend. Each operation returns a ServiceCommand that, when run, starts
 * RPPDStartService with a command string plus extras written by a matching IntentFiller; building
 * the action sends nothing. bindService binds and starts the service while TaskStore's connected
 * flag is false, and arms retryTask to fall back if no connection arrives within 15 seconds. The
 * constructor posts an InitTaskListRunnable, so the first getInstance call also schedules a
 * task-list request.
 */
package com.lib.downloader.callback;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.lib.downloader.RPPDStartService;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

import java.util.List;

final class RemoteDownloader implements TaskBackend {
    /**
     * Read and written only inside getInstance's class lock, so it does not need to be volatile.
     */
    private static RemoteDownloader instance;

    /**
     * Also used directly by DelayedRetryRunnable. The same instance must be used every time so
     * that removeCallbacks matches the one already queued.
     */
    Runnable retryTask = new ReconnectRunnable(this);
    /**
     * One connection object is reused for every bind, so ConnectionCallback's rebind after a
     * disconnect goes through the same binding.
     */
    private ServiceConnection connection = new ConnectionCallback(this);

    private RemoteDownloader() {
        PPApplication.post(new InitTaskListRunnable(this));
    }

    static RemoteDownloader getInstance() {
        synchronized (RemoteDownloader.class) {
            if (instance == null) {
                instance = new RemoteDownloader();
            }

            return instance;
        }
    }

    /**
     * Pairs a command name with its filler; ServiceCommand.run skips a null filler.
     */
    private static TaskManager.RetryableAction buildCommand(String command, IntentFiller filler) {
        return new ServiceCommand(command, filler);
    }

    /**
     * Returns false only when something in the bind path throws. It returns true both when a bind
     * was issued and when already connected, so true does not mean the service is bound yet.
     */
    final boolean bindService() {
        boolean result = true;
        try {
            if (!TaskStore.getInstance().connected) {
                // Removing first keeps a single pending watchdog: each call restarts the 15-second
                // window instead of stacking copies.
                PPApplication.removeCallbacks(retryTask);
                PPApplication.postDelayed(retryTask, 15000L);
                Context appContext = PPApplication.getAppContext().getApplicationContext();
                Intent intent = new Intent(appContext, RPPDStartService.class);
                // Uses the same command name initTaskList sends, so the startService below
                // delivers it as a command as well as binding.
                intent.putExtra("command", "initDTaskInfoList");
                appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                appContext.startService(intent);
            }
        } catch (Exception exception) {
            result = false;
        }

        return result;
    }

    // TaskBackend

    @Override
    public final TaskManager.RetryableAction cancelTask(long taskId) {
        return buildCommand("stopDTask", new StopTaskFiller(this, taskId));
    }

    @Override
    public final TaskManager.RetryableAction createTask(RPPDTaskInfo taskInfo) {
        return buildCommand("createDTask", new CreateTaskFiller(this, taskInfo));
    }

    @Override
    public final TaskManager.RetryableAction createBatchTask(List<RPPDTaskInfo> taskInfos) {
        return buildCommand("createBatchDTask", new CreateBatchFiller(this, taskInfos));
    }

    @Override
    public final TaskManager.RetryableAction deleteBatchTasks(List<RPPDTaskInfo> taskInfos,
                                                                    int sourceType, boolean fromList) {
        return buildCommand("deleteBatchDTask", new DeleteBatchFiller(this, taskInfos, sourceType, fromList));
    }

    @Override
    public final TaskManager.RetryableAction setNetworkPolicy(boolean isWifiOnly, boolean needContinue, boolean needSave) {
        return buildCommand("setWifiOnly", new WifiOnlyFiller(this, isWifiOnly, needContinue, needSave));
    }

    @Override
    public final void requestTaskList() {
        // Binding runs on a new thread; if bindService throws there, RetryConnectRunnable tries
        // once more after one second.
        new Thread(new RetryConnectRunnable(this)).start();
    }

    @Override
    public final TaskManager.RetryableAction restartTask(long taskId) {
        return buildCommand("restartDTask", new RestartTaskFiller(this, taskId));
    }

    @Override
    public final TaskManager.RetryableAction restartNewTask(RPPDTaskInfo taskInfo) {
        return buildCommand("restartNewDTask", new RestartNewTaskFiller(this, taskInfo));
    }

    @Override
    public final TaskManager.RetryableAction stopBatchTasks(List<RPPDTaskInfo> taskInfos) {
        return buildCommand("stopBatchDTask", new StopBatchFiller(this, taskInfos));
    }

    @Override
    public final boolean isBusy() {
        return TaskStore.getInstance().connected;
    }

    @Override
    public final TaskManager.RetryableAction initTaskList() {
        return buildCommand("initDTaskInfoList", new InitTaskListFiller(this));
    }

    @Override
    public final TaskManager.RetryableAction setMaxTask(int sourceType) {
        return buildCommand("setDMaxTask", new MaxTaskFiller(this, sourceType));
    }

    @Override
    public final TaskManager.RetryableAction startTask(long taskId) {
        return buildCommand("startDTask", new StartTaskFiller(this, taskId));
    }

    @Override
    public final TaskManager.RetryableAction changeSourceType(long taskId, int sourceType) {
        return buildCommand("changeDTaskSourceType", new ChangeSourceFiller(this, taskId, sourceType));
    }

    @Override
    public final TaskManager.RetryableAction deleteTask(long taskId, int sourceType, boolean fromList) {
        return buildCommand("deleteDTask", new DeleteTaskFiller(this, taskId, sourceType, fromList));
    }

    @Override
    public final TaskManager.RetryableAction resetFreeFlowTask(long taskId, RPPDTaskInfo taskInfo) {
        return buildCommand("resetFreeFlowDTask", new ResetFreeFlowFiller(this, taskId, taskInfo));
    }

    // IntentFiller

    interface IntentFiller {
        /**
         * Called once per ServiceCommand.run, after the "command" extra is set and before
         * startService.
         */
        void fill(Intent intent);
    }
}
