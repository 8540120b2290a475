/*
 * A Runnable holding one WebViewLog, which it writes unchanged to AppStatisticsManager on whatever
 * thread runs it.
 */
package com.pp.assistant.manager;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.WebViewLog;

/**
 * Writes a log built by a question page.
 */
final class QuestionLogTask implements Runnable {

    final QuestionWebBridge bridge;
    final WebViewLog log;

    QuestionLogTask(QuestionWebBridge bridge, WebViewLog log) {
        this.bridge = bridge;
        this.log = log;
    }

    @Override
    public void run() {
        AppStatisticsManager.write(log);
    }
}
