package com.pp.assistant.view.state;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class DownloadRetryListener extends DialogButtonListener
{
    private static final long serialVersionUID = -2992265862835467339L;
    
    final PPResStateView stateView;
    final RPPDTaskInfo taskInfo;
    
    DownloadRetryListener(PPResStateView stateView, RPPDTaskInfo taskInfo) {
        this.stateView=stateView;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * When the temp file is lost, the redownload dialog is shown and this dialog is left open; otherwise the
     * task is re-queried by unique id and the dialog closed.
     */
    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        if (this.taskInfo.isDTmpFileLost()) {
            this.stateView.showFileLostDialog();
        } else {
            TaskManager.getInstance().startTask(this.taskInfo.getUniqueId());
            dialog.dismiss();
        }
    }
}
