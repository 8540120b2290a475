/*
 * When run, calls deleteTask on the TaskScheduler2 singleton and passes the stored task id, state
 * and notify flag through unchanged.
 */
package com.lib.downloader;

import com.lib.downloader.task.TaskScheduler2;

final class UpdateStateRunnable implements Runnable {
	final DownloadBinder owner;
	final boolean notify;
	final int state;
	final long taskId;
	
	UpdateStateRunnable(DownloadBinder owner,
			long taskId, int state, boolean notify) {
		this.owner = owner;
		this.taskId = taskId;
		this.state = state;
		this.notify = notify;
	}

	@Override
	public final void run() {
		TaskScheduler2.getInstance().deleteTask(this.taskId, this.state, this.notify);
	}
}
