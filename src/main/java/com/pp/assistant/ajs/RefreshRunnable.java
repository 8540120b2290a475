/*
 * Reloads the handler's web view when run, and does nothing once the handler has no web view.
 */
package com.pp.assistant.ajs;

/**
 * Reloads the page, as the page asked.
 */
final class RefreshRunnable implements Runnable {
    final JsCommandHandler handler;

    RefreshRunnable(JsCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (handler.webView != null) {
            handler.webView.reload();
        }
    }
}
