/*
 * Dialog body for ConfirmDialog. It inflates R.layout.ak, and the back key always cancels it.
 * Outside touches cancel only while the owner's cancelable field is true, and that field is read
 * on each call.
 */
package com.pp.assistant.view;

import android.content.Context;

import com.pp.assistant.R;
import com.pp.assistant.dialog.CustomDialog;

final class ConfirmDialogContent extends CustomDialog {

    final ConfirmDialogPresenter presenter;

    ConfirmDialogContent(ConfirmDialogPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    public final int getContentLayoutId() {
        return R.layout.ak;
    }

    public final boolean isCancelable() {
        return true;
    }

    public final boolean isCanceledOnTouchOutside() {
        return this.presenter.owner.cancelable;
    }
}
