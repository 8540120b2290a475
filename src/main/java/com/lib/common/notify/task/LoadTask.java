package com.lib.common.notify.task;

/**
 * A piece of loading work, known to its owner by its id.
 */
public class LoadTask {

    protected final TaskListener listener;

    protected final int taskId;

    public LoadTask(TaskListener listener, int taskId) {
        this.listener = listener;
        this.taskId = taskId;
    }
}
