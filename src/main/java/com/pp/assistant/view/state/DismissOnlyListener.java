/*
 * Only the right-button event is overridden, and it just closes the dialog; all other button
 * events fall through to DialogButtonListener.
 */
package com.pp.assistant.view.state;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class DismissOnlyListener extends DialogButtonListener {
    private static final long serialVersionUID = -4081650461927320242L;
    
    final PPResStateView stateView;
    
    DismissOnlyListener(PPResStateView stateView) {
        this.stateView=stateView;
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }
}
