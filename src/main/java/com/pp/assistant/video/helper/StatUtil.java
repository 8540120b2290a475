package com.pp.assistant.video.helper;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs a feed page that loaded no data or failed to load.
 */
public class StatUtil {

    public static void reportEmtpyDataOrError(String action, String page) {
        EventLog log = new EventLog();
        log.module = "explore";
        log.page = page;
        log.action = action;
        AppStatisticsManager.write(log);
    }
}
