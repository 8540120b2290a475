/*
 * Handles a confirm dialog tied to a PPResStateView. The left button only closes the dialog. The
 * right button cancels the download task that the view is bound to, then closes it.
 */
package com.pp.assistant.view.state;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class CancelBindListener extends DialogButtonListener
{
    private static final long serialVersionUID = -7658504864087634344L;
    
    final PPResStateView stateView;
    
    CancelBindListener(PPResStateView stateView) {
        this.stateView=stateView;
    }
    
    @Override
    public final void onDialogShow(FragmentActivity activity, CustomDialog dialog) {
        super.onDialogShow(activity, dialog);
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        // The id is read when the button is pressed, so this cancels whatever task the view is
        // bound to at that moment.
        TaskManager.getInstance().cancelTask(this.stateView.getBindUniqueId());
        dialog.dismiss();
    }
}
