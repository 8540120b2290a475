package com.pp.assistant.stat.report;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs a downloaded self-update apk that did not match the expected version.
 */
public final class InstallCheckStat {

    /**
     * @param result "null" when the apk could not be read, else
     *               "package|versionName|versionCode|expected name|expected code"
     */
    public static void logCheckResult(String result) {
        EventLog log = StatLogger.newLog("upself", "install_check");
        log.ex_a = result;
        AppStatisticsManager.write(log);
    }
}
