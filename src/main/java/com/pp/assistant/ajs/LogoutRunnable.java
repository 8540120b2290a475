package com.pp.assistant.ajs;

import com.pp.assistant.account.AccountManager;
import com.pp.assistant.ajs.bean.JsMessage;

/**
 * A page asked to log the user out: the user is logged out and the page is told it went well.
 */
final class LogoutRunnable implements Runnable {
    final JsCommandHandler handler;
    final JsMessage<?> message;

    LogoutRunnable(JsCommandHandler handler, JsMessage<?> message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        // the app-side logout: clears the stored account and tells the account listeners
        AccountManager.getInstance().onComplete();
        message.status = 2000000;
        if (handler.ajsController != null) {
            handler.ajsController.callJsMethod(message);
        }
    }
}
