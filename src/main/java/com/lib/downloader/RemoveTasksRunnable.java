/*
 * When run, pauses each task of the stored list through TaskScheduler2, using each task's unique
 * id, in list order.
 */
package com.lib.downloader;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.task.TaskScheduler2;

import java.util.List;

final class RemoveTasksRunnable implements Runnable {
	final DownloadBinder owner;
	final List tasks;
	
	RemoveTasksRunnable(DownloadBinder owner, List tasks) {
		this.owner = owner;
		this.tasks = tasks;
	}

	@Override
	public final void run() {
		TaskScheduler2 scheduler = TaskScheduler2.getInstance();
		List tasks = this.tasks;
		// A null or empty list does nothing, and null entries are skipped, so one missing item
		// does not stop the rest.
		if (tasks != null && !tasks.isEmpty()) {
			for (int i = 0; i < tasks.size(); i++) {
				if ((RPPDTaskInfo) tasks.get(i) != null) {
					scheduler.pauseById(((RPPDTaskInfo) tasks.get(i)).getUniqueId());
				}
			}
		}
	}
}
