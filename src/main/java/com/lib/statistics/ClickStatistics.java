package com.lib.statistics;

import com.lib.statistics.bean.ClickLog;

/**
 * Writes a click on a target that opens a URL, such as an ad opening its web page.
 */
public final class ClickStatistics {

    private ClickStatistics() {
    }

    public static void logClick(String clickTarget, String url) {
        ClickLog log = new ClickLog();
        log.clickTarget = clickTarget;
        log.ex_a = url;
        AppStatisticsManager.write(log);
    }
}
