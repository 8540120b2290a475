/*
 * A LoadTask that also holds the PPRecommendOneKeyDownView it loads for.
 */
package com.pp.assistant.view.item;

import com.lib.common.notify.task.LoadTask;
import com.lib.common.notify.task.TaskListener;

public final class OneKeyDownTask extends LoadTask
{
	public OneKeyDownTask(PPRecommendOneKeyDownView view, TaskListener listener, int taskId)
	{
		super(listener, taskId);
		owner = view;
	}

	final PPRecommendOneKeyDownView owner;
}
