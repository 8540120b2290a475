package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.JsMessage;

/**
 * An answer held back for the page until it is run.
 */
final class PendingJsCall implements Runnable {
    final JsCommandHandler handler;
    final JsMessage<?> message;

    PendingJsCall(JsCommandHandler handler, JsMessage<?> message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        if (handler.ajsController != null) {
            handler.ajsController.callJsMethod(message);
        }
    }
}
