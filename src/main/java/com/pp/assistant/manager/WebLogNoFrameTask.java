package com.pp.assistant.manager;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.WebViewLog;

/**
 * Writes a web page's log as it is, without a frame trace.
 */
final class WebLogNoFrameTask implements Runnable {

    final StatisticsBridge bridge;
    final WebViewLog log;

    WebLogNoFrameTask(StatisticsBridge bridge, WebViewLog log) {
        this.bridge = bridge;
        this.log = log;
    }

    @Override
    public void run() {
        log.frameTrac = "";
        AppStatisticsManager.write(log);
    }
}
