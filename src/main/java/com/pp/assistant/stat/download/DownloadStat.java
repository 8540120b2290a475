/*
 * Writes one "down_add" event log with the id, name, type, package and page of the added task.
 */
package com.pp.assistant.stat.download;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs a task that the download manager took into its list.
 */
public final class DownloadStat {

    /**
     * task must not be null, because its fields are read without a check.
     */
    public static void logTaskAdded(RPPDTaskInfo task) {
        EventLog log = new EventLog();
        log.module = "down";
        log.action = "down_add";
        log.resId = String.valueOf(task.getResId());
        log.resName = task.getShowName();
        log.resType = String.valueOf(task.getResType());
        log.packId = task.getPackageName();
        log.page = task.getPage();
        AppStatisticsManager.write(log);
    }
}
