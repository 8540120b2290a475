/*
 * Confirm dialog for downloading a resource again. The right button builds a new task from the
 * view and restarts it through TaskManager. It then records a resource click and a down_again
 * click report and closes the dialog; the left button only closes it.
 */
package com.pp.assistant.view.state;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class RedownloadListener extends DialogButtonListener
{
    private static final long serialVersionUID = -8299025326358862558L;
    
    final PPResStateView stateView;
    
    RedownloadListener(PPResStateView stateView) {
        this.stateView=stateView;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        // The task is built from the view's bound data at the moment the button is pressed.
        RPPDTaskInfo taskInfo = this.stateView.createTaskInfo();
        TaskManager.getInstance().restartNewTask(taskInfo);
        this.stateView.sendResourceClick(this.stateView.getBindResType(), this.stateView.getBindResId(), this.stateView.getBindUniqueId());
        this.stateView.reportClick("down_again");
        dialog.dismiss();
    }
}
