/*
 * Deletes the task's files when run, then wraps the task's bundle under key "8" in a new Bundle
 * and passes it to TaskScheduler2 for notification.
 */
package com.lib.downloader;

import android.os.Bundle;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.task.TaskScheduler2;

final class DeleteTaskFilesRunnable implements Runnable {
	final RPPDTaskInfo task;
	final RPPDBindService.TaskListener owner;
	
	DeleteTaskFilesRunnable(RPPDBindService.TaskListener owner, RPPDTaskInfo task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		TaskScheduler2 scheduler = TaskScheduler2.getInstance();
		this.task.deleteFiles(true);
		Bundle bundle = new Bundle();
		bundle.putBundle("8", this.task.getBundle());
		scheduler.notifyBundle(bundle);
	}
}
