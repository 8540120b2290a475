package com.pp.assistant.view.state;

import com.lib.common.tool.task.BaseTask;
import com.lib.common.tool.task.TaskCallback;

/**
 * A BaseTask that also keeps a reference to the state view it was created for.
 */
final class BaseStateTask extends BaseTask {
    final PPBaseStateView view;

    BaseStateTask(PPBaseStateView view, TaskCallback callback, int value) {
        super(callback, value);
        this.view = view;
    }
}
