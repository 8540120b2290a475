package com.lib.downloader;

import com.lib.common.sharedata.SharePrefReader;
import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.aidl.RPPIDownloadService;
import com.lib.downloader.callback.DownloadClient;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.task.TaskManager;
import com.lib.downloader.task.TaskScheduler2;
import com.pp.assistant.PPApplication;

import java.util.List;

/**
 * The download service's side of RPPIDownloadService. Each call is posted to the main thread and
 * carried out by TaskScheduler2; the task list goes back through DownloadClient.
 */
final class DownloadBinder extends RPPIDownloadService.Stub {

	@Override
	public void createDTask(final RPPDTaskInfo task) {
		PPApplication.post(() -> TaskScheduler2.getInstance().addTask(task));
	}

	@Override
	public void createBatchDTask(final List<RPPDTaskInfo> tasks) {
		PPApplication.post(() -> TaskScheduler2.getInstance().addTasks(tasks));
	}

	@Override
	public void startDTask(final long uniqueId) {
		PPApplication.post(() -> TaskScheduler2.getInstance().resumeTask(uniqueId));
	}

	@Override
	public void stopDTask(long uniqueId) {
		PPApplication.post(new RemoveTaskRunnable(this, uniqueId));
	}

	@Override
	public void stopBatchDTask(List<RPPDTaskInfo> tasks) {
		PPApplication.post(new RemoveTasksRunnable(this, tasks));
	}

	/**
	 * Downloads a stored task again from the start.
	 */
	@Override
	public void restartDTask(final long uniqueId) {
		PPApplication.post(() -> TaskScheduler2.getInstance().completeTaskById(uniqueId));
	}

	@Override
	public void restartNewDTask(RPPDTaskInfo task) {
		PPApplication.post(new StartTaskRunnable(this, task));
	}

	@Override
	public void deleteDTask(long uniqueId, int hashCode, boolean needDelFile) {
		PPApplication.post(new UpdateStateRunnable(this, uniqueId, hashCode, needDelFile));
	}

	@Override
	public void deleteBatchDTask(final List<RPPDTaskInfo> tasks, final int hashCode, final boolean needDelFile) {
		PPApplication.post(() -> TaskScheduler2.getInstance().cancelTasks(tasks, hashCode, needDelFile));
	}

	@Override
	public void changeDTaskSourceType(final long uniqueId, final int sourceType) {
		PPApplication.post(() -> TaskScheduler2.getInstance().changeSilentAction(uniqueId, sourceType));
	}

	@Override
	public void resetFreeFlowDTask(final long uniqueId, final RPPDTaskInfo task) {
		PPApplication.post(() -> TaskScheduler2.getInstance().updateTask(uniqueId, task));
	}

	/**
	 * needSave keeps the choice in "wifi_only"; the running tasks then follow it, and with
	 * needContinue tasks stopped for the network are retried.
	 */
	@Override
	public void setWifiOnly(final boolean isWifiOnly, final boolean needContinue, final boolean needSave) {
		PPApplication.post(() -> {
			if (needSave) {
				SharePrefReader.getInstance().getEditor().putBoolean("wifi_only", isWifiOnly).save();
			}
			TaskScheduler2.getInstance().onNetworkChanged(isWifiOnly, needContinue);
		});
	}

	@Override
	public void setDMaxTask(final int maxTask) {
		PPApplication.post(() -> TaskScheduler2.getInstance().setMaxTaskCount(maxTask));
	}

	/**
	 * Sends every stored task to the clients once the store has loaded them.
	 */
	@Override
	public void requestDTaskInfoList() {
		PPApplication.post(() -> {
			TaskScheduler2.getInstance();
			TaskManager.getInstance().queryTasks(tasks -> DownloadClient.getInstance().onTaskInfoListFetched(tasks));
		});
	}

	@Override
	public void registerIDownloadCallBack(RPPIDownloadCallBack callBack) {
		DownloadClient.getInstance().registerCallback(callBack);
	}
}
