/*
 * Holds one WebViewLog and writes it to the statistics manager when run, so the write happens
 * wherever the runnable is posted rather than inside the bridge's call.
 */
package com.pp.assistant.ajs;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.WebViewLog;

/**
 * Writes a page's log record, off the bridge's call.
 */
final class WebViewLogRunnable implements Runnable {
    final JsCommandHandler handler;
    final WebViewLog log;

    WebViewLogRunnable(JsCommandHandler handler, WebViewLog log) {
        this.handler = handler;
        this.log = log;
    }

    @Override
    public final void run() {
        AppStatisticsManager.write(log);
    }
}
