/*
 * Turns each Intent it is started with into one call on this process's download callback.
 * onStartCommand reads the "command" extra, and dispatch pulls that command's arguments out of the
 * extras and calls the matching method on TaskStore's callback. Intents without a command, and
 * unknown commands, lead to no call, and a RemoteException from the callback is dropped.
 * START_NOT_STICKY means the system does not restart the service to redeliver a lost event.
 */
package com.lib.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * Receives the download service's "onDTask*" events as Intents (callback.DownloadEventBroadcaster)
 * and hands each to this process's TaskStore.
 */
public class RPPDCBMainService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null Intent is treated the same as one without a command, so neither reaches dispatch.
		String command = intent == null ? null : intent.getStringExtra("command");
		if (command != null) {
			try {
				dispatch(TaskStore.getInstance().callback, command, intent);
			} catch (RemoteException e) {
			}
		}
		return START_NOT_STICKY;
	}

	private static void dispatch(RPPIDownloadCallBack callback, String command, Intent intent) throws RemoteException {
		// The shared extras are read before the switch, and a command that does not use one just
		// ignores it. A missing task or list reads as null and a missing hashCode reads as 0.
		RPPDTaskInfo taskInfo = intent.getParcelableExtra("taskInfo");
		List<RPPDTaskInfo> taskList = intent.getParcelableArrayListExtra("taskList");
		int hashCode = intent.getIntExtra("hashCode", 0);
		switch (command) {
		case "onDTaskInfoListFetched":
			callback.onDTaskInfoListFetched(taskList, intent.getBooleanExtra("isLast", true));
			break;
		case "onDTaskAdded":
			callback.onDTaskAdded(taskInfo, intent.getIntExtra("resCode", 0));
			break;
		case "onDTaskListAdded":
			List<RPPDTaskInfo> succeeded = intent.getParcelableArrayListExtra("successedList");
			List<RPPDTaskInfo> failed = intent.getParcelableArrayListExtra("failedList");
			callback.onDTaskListAdded(succeeded, failed);
			break;
		case "onDTaskDeleted":
			callback.onDTaskDeleted(taskInfo, hashCode);
			break;
		case "onDTaskListDeleted":
			callback.onDTaskListDeleted(taskList, hashCode);
			break;
		case "onDTaskInfoChanged":
			callback.onDTaskInfoChanged(taskInfo);
			break;
		case "onDTaskDSizeChanged":
			callback.onDTaskDSizeChanged(taskInfo);
			break;
		case "onDTaskStateChanged":
			callback.onDTaskStateChanged(taskInfo);
			break;
		case "onDTaskEventDispatch":
			Bundle params = intent.getBundleExtra("params");
			callback.onDTaskEventDispatch(intent.getIntExtra("event", 0), params);
			break;
		default:
			break;
		}
	}
}
