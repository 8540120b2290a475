package com.pp.assistant.stat.report;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs how the user left the home screen.
 */
public final class ExitLogger {

    /**
     * The second back press within the exit interval, which closes the app.
     */
    public static void logSecondBack() {
        EventLog log = StatLogger.newLog("exit", "second_back");
        log.page = "home";
        AppStatisticsManager.write(log);
    }
}
