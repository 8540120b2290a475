package com.lib.downloader.listener;

/**
 * Hears how many unfinished tasks there are whenever the task list changes (TaskStore's batch
 * listeners). reason: 2 for tasks added, removed or changed, 3 once the list is loaded.
 */
public interface BatchListener {

    boolean onCountChanged(int count, int reason);
}
