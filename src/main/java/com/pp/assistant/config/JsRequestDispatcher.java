package com.pp.assistant.config;

import com.pp.assistant.ajs.bean.AsyncRequestBean;

/**
 * Sends the requests that a web page asks the app to make for it (JS command 1111).
 */
public final class JsRequestDispatcher {

    private JsRequestDispatcher() {
    }

    /**
     * AsyncRequestBean carries no command, address or arguments, so a page's message names no
     * request and nothing is sent.
     */
    public static void dispatch(AsyncRequestBean request) {
    }
}
