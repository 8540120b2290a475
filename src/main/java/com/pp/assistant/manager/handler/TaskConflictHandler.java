package com.pp.assistant.manager.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;

/**
 * The browser helper downloads an address itself (ex_url): an unfinished task of this app for the
 * same address is removed, so the file is not fetched twice.
 */
final class TaskConflictHandler {

    TaskConflictHandler(Context context) {
    }

    boolean handleIntent(Intent intent) {
        String url = intent.getStringExtra("ex_url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean removed = false;
        for (RPPDTaskInfo task : TaskStore.getInstance().getTasksByType(0, 0)) {
            if (url.equals(task.getDUrl()) && !task.isCompleted()) {
                TaskManager.getInstance().restartNewTask(task);
                removed = true;
            }
        }
        return removed;
    }
}
