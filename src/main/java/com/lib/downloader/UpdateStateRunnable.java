package com.lib.downloader;

import com.lib.downloader.task.TaskScheduler2;

final class UpdateStateRunnable implements Runnable {
	final DownloadBinder owner;
	final boolean notify;
	final int state;
	final long taskId;
	
	UpdateStateRunnable(DownloadBinder paramDownloadBinder,
			long paramLong, int paramInt, boolean paramBoolean) {
		owner = paramDownloadBinder;
		taskId = paramLong;
		state = paramInt;
		notify = paramBoolean;
	}

	@Override
	public final void run() {
		TaskScheduler2.getInstance().deleteTask(this.taskId, this.state, this.notify);
	}
}
