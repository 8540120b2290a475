package com.pp.assistant.manager;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.WebViewLog;

/**
 * Writes a log that a web page built itself.
 */
final class WebLogTask implements Runnable {

    final StatisticsBridge bridge;
    final WebViewLog log;

    WebLogTask(StatisticsBridge bridge, WebViewLog log) {
        this.bridge = bridge;
        this.log = log;
    }

    @Override
    public void run() {
        AppStatisticsManager.write(log);
    }
}
