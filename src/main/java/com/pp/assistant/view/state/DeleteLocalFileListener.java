/*
 * Drives a confirm dialog for a downloaded file's local copy. Confirming closes the dialog, shows
 * a loading dialog and hands the file work to TaskExecutor through DeleteFileRunnable. The result
 * comes back later through DeleteResultRunnable.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.view.View;

import com.lib.common.async.TaskExecutor;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class DeleteLocalFileListener extends DialogButtonListener {
    private static final long serialVersionUID = -7951182427750500776L;
    
    final PPResStateView stateView;
    final RPPDTaskInfo taskInfo;
    
    DeleteLocalFileListener(PPResStateView stateView, RPPDTaskInfo taskInfo) {
        this.stateView=stateView;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
        // DeleteResultRunnable is what dismisses this loading dialog, so it has to be shown before
        // the background work is queued.
        DialogHelper.showLoadingDialog(this.stateView.ppFragment.getCurrContext(), R.string.loading_deleting, false, null);
        TaskExecutor.getInstance().execute(new DeleteFileRunnable(this));
    }
}
