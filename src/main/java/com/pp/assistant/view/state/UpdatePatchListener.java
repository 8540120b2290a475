/*
 * Confirm dialog for updating an app whose download task is bound to a PPResStateView. Confirming
 * closes the dialog and, if a task is bound, prepares a redownload task from it. It then takes one
 * of three paths: a full app download when the patch cannot be applied, the file-lost dialog when
 * the temp file is gone, or a free-flow reset of the existing task.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.view.View;

import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.packagemanager.PackageManager;

final class UpdatePatchListener extends DialogButtonListener {
    private static final long serialVersionUID = 9120312419996660458L;
    
    final PPResStateView stateView;
    
    UpdatePatchListener(PPResStateView stateView) {
        this.stateView=stateView;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        // The dialog closes before the bound task is checked, so it closes even when no task is
        // bound and nothing else happens.
        dialog.dismiss();
        RPPDTaskInfo dTaskInfo = this.stateView.getDTaskInfo();
        if (dTaskInfo != null) {
            // taskInfo comes from prepareRedownloadTask, but resType and resId are read from dTaskInfo, and
            // resetFreeFlowTask is keyed on dTaskInfo's unique id.
            RPPDTaskInfo taskInfo = PPResStateView.prepareRedownloadTask(dTaskInfo);
            // a patch update cannot be applied when the app is no longer installed, so fall back to a full download
            if (taskInfo.isPatchUpdate() && PackageManager.getInstance().getLocalAppBean(taskInfo.getPackageName()) == null) {
                ToastUtil.showToast(this.stateView.getResources().getString(R.string.update_patch_app_missing, taskInfo.getShowName()));
                // The full task reuses the same unique id and takes the original URL, icon, name
                // and version from the prepared task.
                RPPDTaskInfo fullTask = DownloadTaskFactory.createAppTask(taskInfo.getUniqueId(), taskInfo.getOriginalURL(), taskInfo.getIconUrl(), taskInfo.getShowName(), dTaskInfo.getResType(), dTaskInfo.getResId(), taskInfo.getVersionName(), taskInfo.getVersionCode(), taskInfo.getPackageName());
                TaskManager.getInstance().restartNewTask(fullTask);
            } else if (taskInfo.isDTmpFileLost()) {
                this.stateView.showFileLostDialog();
            } else {
                TaskManager.getInstance().resetFreeFlowTask(dTaskInfo.getUniqueId(), taskInfo);
            }
        }
    }
}
