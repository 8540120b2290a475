package com.pp.assistant.stat.report;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs how long the low-memory pass took, from the start time it is given to now.
 */
final class ReportDurationTask implements Runnable {

    private final long startTime;

    ReportDurationTask(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void run() {
        EventLog log = StatLogger.newLog("memory", "low_memory_cost");
        log.clickTarget = String.valueOf(System.currentTimeMillis() - startTime);
        AppStatisticsManager.write(log);
    }
}
