package com.lib.common.notify.task;

/**
 * The owner of a LoadTask, which the task's work reports to.
 */
public interface TaskListener {
}
