/*
 * Confirm dialog for installing a downloaded package. The right button builds an install
 * PackageTask from the download task's unique id, package name, display name, version name,
 * version code and local file path. It queues that task on PackageManager and closes the dialog;
 * the left button only closes it.
 */
package com.pp.assistant.view.state;

import android.view.View;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;

final class InstallTaskListener extends DialogButtonListener {
    private static final long serialVersionUID = 8585138262585993896L;
    final PPResStateView stateView;
    final RPPDTaskInfo taskInfo;
    
    InstallTaskListener(PPResStateView stateView, RPPDTaskInfo taskInfo) {
        this.stateView=stateView;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        // Every value is read from taskInfo at click time, so the install uses the task's state at
        // the moment the user confirms.
        PackageManager.getInstance().addTask(PackageTask.createInstallTask(this.taskInfo.getUniqueId(), this.taskInfo.getPackageName(), this.taskInfo.getShowName(), this.taskInfo.getVersionName(), this.taskInfo.getVersionCode(), this.taskInfo.getLocalPath()));
        dialog.dismiss();
    }
}
