package com.pp.assistant.receiver;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Buttons of the wifi-only dialog. The left button just closes it, so no download is queued.
 */
final class SelfUpdateDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = -4375601348556534415L;

    final RPPDTaskInfo task;

    SelfUpdateDialogListener(RPPDTaskInfo task) {
        super();
        this.task = task;
    }

    @Override
    public void onLeftBtnClicked(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View v) {

        // The task is in the store already; starting it by id lets it run off Wi-Fi. The dialog
        // closes either way.
        TaskManager.getInstance().startTask(task.getUniqueId());

        dialog.dismiss();
    }
}
