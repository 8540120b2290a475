/*
 * Receives download task updates and progress, given as downloaded and delta amounts.
 */
package com.lib.downloader.api;

import com.lib.downloader.info.RPPDTaskInfo;

public interface TaskCallback {
    void onTaskUpdate(RPPDTaskInfo task);

    void onTaskProgress(RPPDTaskInfo task, float downloaded, float delta);
}
