package com.pp.assistant.exitstat;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Counts why the exit window was or was not shown.
 */
public final class ExitVideoStat {

    public static void log(String action, String detail) {
        EventLog log = new EventLog();
        log.module = "explore";
        log.page = "exit_window";
        log.action = action;
        log.ex_a = detail;
        AppStatisticsManager.write(log);
    }
}
