package com.pp.assistant.fragment.base;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Asked for a download while "Wi-Fi only" is on and only mobile data is connected: the right
 * button lets this task use mobile data, the left one keeps it waiting for Wi-Fi.
 */
final class TaskNetworkDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    final transient BaseViewFragment fragment;
    final RPPDTaskInfo taskInfo;

    TaskNetworkDialogListener(BaseViewFragment fragment, RPPDTaskInfo taskInfo) {
        this.fragment = fragment;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
        taskInfo.setWifiOnly(false);
        TaskManager.getInstance().resetFreeFlowTask(taskInfo.getUniqueId(), taskInfo);
    }
}
