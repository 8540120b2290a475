/*
 * When run, hands the stored task back to the TaskScheduler2 singleton through reAddTask, on
 * whatever thread executes this runnable.
 */
package com.lib.downloader;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.task.TaskScheduler2;

final class StartTaskRunnable implements Runnable {
	final DownloadBinder owner;
	final RPPDTaskInfo task;
	
	StartTaskRunnable(DownloadBinder owner, RPPDTaskInfo task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		TaskScheduler2.getInstance().reAddTask(this.task);
	}
}
