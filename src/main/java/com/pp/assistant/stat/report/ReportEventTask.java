package com.pp.assistant.stat.report;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs that the system asked the app to trim its memory, with the trim level.
 */
final class ReportEventTask implements Runnable {

    private final int level;

    ReportEventTask(int level) {
        this.level = level;
    }

    @Override
    public void run() {
        EventLog log = StatLogger.newLog("memory", "trim_memory");
        log.clickTarget = String.valueOf(level);
        AppStatisticsManager.write(log);
    }
}
