/*
 * Root-permission dialog listener for a PPPMStateView. Confirming queues the view's normal package
 * task on PackageManager and logs root_auth. Both buttons end by closing the dialog.
 */
package com.pp.assistant.view.state;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.packagemanager.PackageManager;

final class RootAuthButtonListener extends DialogButtonListener
{
    private static final long serialVersionUID = 2871114992360235467L;
    
    final PPPMStateView stateView;
    
    RootAuthButtonListener(PPPMStateView stateView) {
        this.stateView=stateView;
    }

    /**
     * Left button records "root_cancel" and closes the dialog without queuing
     * any task.
     */
    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        this.stateView.logRootClick("root_cancel");
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        // The task is queued before the click is logged, and getNormalPkgTask is read from the
        // view at click time.
        PackageManager.getInstance().addTask(this.stateView.getNormalPkgTask());
        this.stateView.logRootClick("root_auth");
        dialog.dismiss();
    }
}
