package com.pp.assistant.manager;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.WebViewLog;
import com.pp.assistant.PPApplication;

/**
 * Writes a web page's log with the frame trace of the page the user is on.
 */
final class WebLogFrameTask implements Runnable {

    final StatisticsBridge bridge;
    final WebViewLog log;

    WebLogFrameTask(StatisticsBridge bridge, WebViewLog log) {
        this.bridge = bridge;
        this.log = log;
    }

    @Override
    public void run() {
        String frameTrac = PPApplication.getCurrFrameTrac();
        if (frameTrac != null) {
            log.frameTrac = frameTrac;
        }
        AppStatisticsManager.write(log);
    }
}
