/*
 * Pairs an id and a command code with an async task. runTask starts the task only when one was
 * given, and toString prints the command in hex.
 */
package com.lib.http;

import com.lib.common.async.BaseAsyncTask;

public final class TaskInfo {


	public final BaseAsyncTask<?, ?, ?> task;

	public final int command;

	public final int taskId;
	
	
	public TaskInfo(int taskId, int command, BaseAsyncTask<?, ?, ?> task){
		this.taskId = taskId;
		this.task = task;
		this.command = command;
	}
	

	public final void runTask(){
		if (null != task) {
			task.execute();
		}
	}

	@Override
	public final String toString() {
		return "PPTaskInfo [taskId=" + taskId + ", task=" + task
				+ ", command=" + Integer.toHexString(command) + "]";
	}
}
