package com.pp.assistant.view.search;

import com.lib.common.task.base.BaseTask;
import com.lib.common.task.base.TaskReceiver;

/**
 * Carries the target view and a start and end index for its receiver; it holds no logic.
 */
final class DefaultWordLoadTask extends BaseTask {

    final PPDefaultWordEditText editText;
    final int startIndex;
    final int endIndex;

    DefaultWordLoadTask(PPDefaultWordEditText view, TaskReceiver receiver, int taskId, int startIndex, int endIndex) {
        super(receiver, taskId);
        this.editText = view;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
