package com.pp.assistant.ajs;

import org.json.JSONObject;

/**
 * On the main thread, tells a ringtone (Kuyin) page about one of its downloads: the page's
 * onKuyinDownloadState function gets the download's URL and its state code.
 */
final class CallKuyinTask implements Runnable {
    final JsBridge bridge;
    final String url;
    final int id;

    CallKuyinTask(JsBridge bridge, String url, int id) {
        this.bridge = bridge;
        this.url = url;
        this.id = id;
    }

    @Override
    public final void run() {
        if (bridge.webView == null) {
            return;
        }
        bridge.webView.loadUrl("javascript:onKuyinDownloadState(" + JSONObject.quote(url) + "," + id + ")");
    }
}
