package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.DialogBean;
import com.pp.assistant.ajs.bean.InteractionBean;
import com.pp.assistant.ajs.bean.JsMessage;

/**
 * Tells the page which button of a dialog a page showed (method 1102, text style) was pressed,
 * as ConfirmDialogCallback does.
 */
final class DialogCallback extends ConfirmDialogCallback {
    private static final long serialVersionUID = 1L;

    final transient DialogBean dialogBean;

    DialogCallback(JsCommandHandler handler, DialogBean dialogBean, InteractionBean result, JsMessage<?> message) {
        super(handler, result, message);
        this.dialogBean = dialogBean;
    }
}
