package com.pp.assistant.fragment;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * The download manager's question before a task is deleted. Of an unfinished task the right
 * button deletes it with its file; of a finished one the left button deletes the task and keeps
 * the file, the right one deletes the file as well.
 */
final class DeleteTaskListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    private final RPPDTaskInfo task;

    DeleteTaskListener(RPPDTaskInfo task) {
        this.task = task;
    }

    @Override
    public void onLeftBtnClicked(CustomDialog dialog, View view) {
        if (task.isCompleted()) {
            TaskManager.getInstance().deleteTask(task.getUniqueId(), 0, false);
        }
        dialog.dismiss();
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View view) {
        TaskManager.getInstance().deleteTask(task.getUniqueId(), 0, true);
        dialog.dismiss();
    }
}
