/*
 * Plain holder that pairs an index and a size with the task-list callback they came from; every
 * field is public and mutable.
 */
package com.lib.downloader.info;

import com.lib.downloader.callback.TaskStore;

public final class TaskSegment {

    public int index;

    public int size;

    public TaskStore.TaskListCallback source;

    public TaskSegment(int index, int size, TaskStore.TaskListCallback source) {
        this.index = index;
        this.size = size;
        this.source = source;
    }
}
