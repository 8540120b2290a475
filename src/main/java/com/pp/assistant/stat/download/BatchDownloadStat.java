package com.pp.assistant.stat.download;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs a batch download: where it was started and how many tasks it made.
 */
public final class BatchDownloadStat {

    public static void log(int type, String page, int count) {
        EventLog log = new EventLog();
        log.module = "down";
        log.action = "batch_down";
        log.clickTarget = String.valueOf(type);
        log.page = page;
        log.position = String.valueOf(count);
        AppStatisticsManager.write(log);
    }
}
