package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.ajs.bean.ShakeBean;
import com.pp.assistant.config.PollingTask;

/**
 * Answers a page's shake request (method 103) each time the phone is shaken: the page gets its
 * message back with result 1.
 */
final class ShakeListener implements PollingTask.Listener {
    final AjsBridge controller;
    final JsMessage<?> message;

    ShakeListener(AjsBridge controller, JsMessage<?> message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public final void onShake() {
        if (controller.jsBridge == null) {
            return;
        }
        ((ShakeBean) message.data).result = 1;
        message.status = 2000000;
        controller.jsBridge.callJsMethod(message);
    }
}
