package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.JsMessage;

/**
 * On the main thread, hands a message to the page: its callback function is called with the
 * message as JSON.
 */
final class CallJsTask implements Runnable {
    final JsBridge bridge;
    final JsMessage<?> message;
    final String json;

    CallJsTask(JsBridge bridge, JsMessage<?> message, String json) {
        this.bridge = bridge;
        this.message = message;
        this.json = json;
    }

    @Override
    public final void run() {
        if (bridge.webView == null || message.callbackMethod == null || message.callbackMethod.length() == 0) {
            return;
        }
        bridge.webView.loadUrl("javascript:" + message.callbackMethod + "(" + json + ")");
    }
}
