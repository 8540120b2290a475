/*
 * When run, asks the TaskScheduler2 singleton to pause the task with the stored unique id.
 */
package com.lib.downloader;

import com.lib.downloader.task.TaskScheduler2;

final class RemoveTaskRunnable implements Runnable {
	final DownloadBinder owner;
	final long taskId;
	
	RemoveTaskRunnable(DownloadBinder owner, long taskId) {
		this.owner = owner;
		this.taskId = taskId;
	}

	@Override
	public final void run() {
		TaskScheduler2.getInstance().pauseById(this.taskId);
	}
}
