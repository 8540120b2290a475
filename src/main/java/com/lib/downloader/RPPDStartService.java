/*
 * Runs download operations sent as Intents by passing each one to the DownloadBinder that onBind
 * also returns, so started and bound requests go through one binder. onStartCommand skips Intents
 * without a "command" extra. handleCommand reads every argument extra once, then calls the binder
 * method that the command names. START_STICKY asks the system to recreate the service after it is
 * killed; the null Intent it then receives is skipped.
 */
package com.lib.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * The download service started with Intents: the "command" extra names the operation and the
 * other extras carry its arguments (see callback.RemoteDownloader).
 */
public class RPPDStartService extends Service {

	private final DownloadBinder binder = new DownloadBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String command = intent == null ? null : intent.getStringExtra("command");
		if (command != null) {
			handleCommand(command, intent);
		}
		return START_STICKY;
	}

	private void handleCommand(String command, Intent intent) {
		// Missing extras fall back to these defaults: uniqueId -1, hashCode 0, needDelFile false,
		// and null for the task and the list. A command sent without its extras therefore reaches
		// the binder with these values.
		long uniqueId = intent.getLongExtra("uniqueId", -1L);
		RPPDTaskInfo taskInfo = intent.getParcelableExtra("taskInfo");
		List<RPPDTaskInfo> taskList = intent.getParcelableArrayListExtra("taskList");
		int hashCode = intent.getIntExtra("hashCode", 0);
		boolean needDelFile = intent.getBooleanExtra("needDelFile", false);
		switch (command) {
		case "createDTask":
			binder.createDTask(taskInfo);
			break;
		case "createBatchDTask":
			binder.createBatchDTask(taskList);
			break;
		case "startDTask":
			binder.startDTask(uniqueId);
			break;
		case "stopDTask":
			binder.stopDTask(uniqueId);
			break;
		case "stopBatchDTask":
			binder.stopBatchDTask(taskList);
			break;
		case "restartDTask":
			binder.restartDTask(uniqueId);
			break;
		case "restartNewDTask":
			binder.restartNewDTask(taskInfo);
			break;
		case "deleteDTask":
			binder.deleteDTask(uniqueId, hashCode, needDelFile);
			break;
		case "deleteBatchDTask":
			binder.deleteBatchDTask(taskList, hashCode, needDelFile);
			break;
		case "changeDTaskSourceType":
			binder.changeDTaskSourceType(uniqueId, intent.getIntExtra("sourceType", 0));
			break;
		case "resetFreeFlowDTask":
			binder.resetFreeFlowDTask(uniqueId, taskInfo);
			break;
		case "setWifiOnly":
			binder.setWifiOnly(intent.getBooleanExtra("isWifiOnly", false),
					intent.getBooleanExtra("needContinue", false), intent.getBooleanExtra("needSave", false));
			break;
		case "setDMaxTask":
			binder.setDMaxTask(intent.getIntExtra("maxTask", 0));
			break;
		case "initDTaskInfoList":
			binder.requestDTaskInfoList();
			break;
		default:
			break;
		}
	}
}
