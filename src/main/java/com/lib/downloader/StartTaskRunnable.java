package com.lib.downloader;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.task.TaskScheduler2;

final class StartTaskRunnable implements Runnable {
	final DownloadBinder owner;
	final RPPDTaskInfo task;
	
	StartTaskRunnable(DownloadBinder paramDownloadBinder, RPPDTaskInfo paramRPPDTaskInfo) {
		owner = paramDownloadBinder;
		task = paramRPPDTaskInfo;
	}

	@Override
	public final void run() {
		TaskScheduler2.getInstance().reAddTask(this.task);
	}
}
