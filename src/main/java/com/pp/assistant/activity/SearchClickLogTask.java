/*
 * Writes a click log with module search and click target code. Unlike the manage log, no page is
 * set.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class SearchClickLogTask implements Runnable {
    final PPMainActivity activity;

    SearchClickLogTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClickLog clickLog = new ClickLog();
        clickLog.module = "search";
        clickLog.clickTarget = "code";
        AppStatisticsManager.write(clickLog);
    }
}
