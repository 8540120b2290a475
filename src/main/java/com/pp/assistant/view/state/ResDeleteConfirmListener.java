/*
 * Confirmation dialog handler for deleting a resource's download task. The left button only closes
 * the dialog. The right button deletes the task by the view's unique id, reports a delete click,
 * then closes the dialog.
 */
package com.pp.assistant.view.state;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class ResDeleteConfirmListener extends DialogButtonListener {

    final PPResStateView view;

    ResDeleteConfirmListener(PPResStateView view) {
        this.view = view;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        // The task is deleted before the click is reported and before the dialog is dismissed.
        TaskManager.getInstance().deleteTask(this.view.getBindUniqueId(), 0, true);
        this.view.reportClick("delete");
        dialog.dismiss();
    }

    private static final long serialVersionUID = -2022026758485738713L;


}
