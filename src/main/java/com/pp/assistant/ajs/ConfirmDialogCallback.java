package com.pp.assistant.ajs;

import android.view.View;

import com.pp.assistant.ajs.bean.InteractionBean;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Tells the page which button of a confirm dialog a page showed (method 1102, confirm style; the text
 * style through DialogCallback) was pressed: interaction 0 for the left (cancel) button,
 * 1 for the right (confirm) one.
 */
class ConfirmDialogCallback extends DialogButtonListener {
    private static final long serialVersionUID = 1L;

    final transient JsCommandHandler handler;
    final transient InteractionBean result;
    final transient JsMessage<?> message;

    ConfirmDialogCallback(JsCommandHandler handler, InteractionBean result, JsMessage<?> message) {
        this.handler = handler;
        this.result = result;
        this.message = message;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        answer(dialog, 0);
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        answer(dialog, 1);
    }

    private void answer(CustomDialog dialog, int interaction) {
        dialog.dismiss();
        result.interaction = interaction;
        handler.sendInteractionResult(message, result);
    }
}
