/*
 * Gives a page's single-button message dialog its only action: the button closes the dialog, and
 * nothing is reported back to the page.
 */
package com.pp.assistant.ajs;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * The one button of a page's message dialog closes it.
 */
final class SingleDialogCallback extends DialogButtonListener {
    private static final long serialVersionUID = 1L;

    final transient JsCommandHandler handler;

    SingleDialogCallback(JsCommandHandler handler) {
        this.handler = handler;
    }

    /**
     * Only the right button is handled here; other buttons keep DialogButtonListener's behavior.
     */
    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }
}
