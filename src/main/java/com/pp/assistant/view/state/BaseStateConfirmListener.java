/*
 * Handles the two buttons of a confirmation dialog for a state view. The left button only closes
 * the dialog. The right button closes it and then asks the view to add a package task.
 */
package com.pp.assistant.view.state;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class BaseStateConfirmListener extends DialogButtonListener {
    final long id;
    final String name;
    final PPBaseStateView view;

    BaseStateConfirmListener(PPBaseStateView view, long id, String name) {
        this.view = view;
        this.id = id;
        this.name = name;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View clickedView) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View clickedView) {
        dialog.dismiss();
        // The task is keyed by the stored name, and it is added only after the dialog is
        // dismissed.
        this.view.addPackageTask(this.name);
    }

    private static final long serialVersionUID = 3356397556332710677L;
}
