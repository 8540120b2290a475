package com.pp.assistant.stat.report;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Records the clicks that start a download or an update of a resource.
 */
public final class PPAppReporter {

    /**
     * @param action 1 for a download, 2 for an update
     */
    public static void reportResClick(String resName, int resId, long uniqueId, int resType, int action,
                                      String page, int source) {
        EventLog log = StatLogger.newLog("res", action == 2 ? "click_up" : "click_down");
        log.resName = resName;
        log.resId = String.valueOf(resId);
        log.packId = String.valueOf(uniqueId);
        log.resType = String.valueOf(resType);
        log.page = page;
        log.source = String.valueOf(source);
        AppStatisticsManager.write(log);
    }
}
