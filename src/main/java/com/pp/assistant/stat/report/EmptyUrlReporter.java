/*
 * Writes one "down" / "empty_url" event with the task's resource, package and page, so tasks
 * without a download address can be traced to where they were made.
 */
package com.pp.assistant.stat.report;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs a download task that was made without a download address.
 */
public final class EmptyUrlReporter {

    public static void report(RPPDTaskInfo task) {
        EventLog log = StatLogger.newLog("down", "empty_url");
        log.resId = String.valueOf(task.getResId());
        log.resName = task.getShowName();
        log.packId = task.getPackageName();
        log.page = task.getPage();
        // A task module is appended to the log's module, for example "search" gives "down_search";
        // a null module leaves plain "down".
        log.module = task.getModule() == null ? log.module : log.module + "_" + task.getModule();
        AppStatisticsManager.write(log);
    }
}
