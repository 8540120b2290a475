package com.pp.assistant.stat.report;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;

/**
 * Event logs of the app's own doings: where a start came from, download tasks added, request
 * errors and timings, and the self-update check and download.
 */
public final class StatLogger {

    /** Where the current start came from (notification, float window, shortcut...). */
    public static String launchSource = "";

    /**
     * Records where the app was started from.
     */
    public static void log(String source) {
        log(source, "", "");
    }

    public static void log(String source, String page, String url) {
        launchSource = source == null ? "" : source;
        EventLog log = newLog("launch", "app_launch");
        log.source = launchSource;
        log.page = page == null ? "" : page;
        log.ex_a = url == null ? "" : url;
        AppStatisticsManager.write(log);
    }

    public static void logTaskAdded(RPPDTaskInfo task, boolean existed) {
        if (task == null) {
            return;
        }
        EventLog log = newLog("down", existed ? "task_exist" : "task_add");
        log.resId = String.valueOf(task.getResId());
        log.resName = task.getShowName();
        log.resType = String.valueOf(task.getResType());
        log.packId = task.getPackageName();
        log.page = task.getPage();
        log.ex_a = task.getDUrl();
        log.source = launchSource;
        AppStatisticsManager.write(log);
    }

    public static void logInvalidDownload(String url, String fileName, String fullPath) {
        EventLog log = newLog("down", "invalid_download");
        log.ex_a = url;
        log.resName = fileName;
        log.ex_c = fullPath;
        AppStatisticsManager.write(log);
    }

    public static void logError(String url, String code) {
        EventLog log = newLog("request", "request_error");
        log.ex_a = url;
        log.clickTarget = code;
        AppStatisticsManager.write(log);
    }

    /**
     * timing is "<ms>_<request bytes>_<response bytes>".
     */
    public static void logTiming(String url, String timing) {
        EventLog log = newLog("request", "request_timing");
        log.ex_a = url;
        log.ex_c = timing;
        AppStatisticsManager.write(log);
    }

    /**
     * action is "request" when the self-update check is sent and "reqFail" when it fails.
     */
    public static void logRequest(String action, int errorCode) {
        EventLog log = newLog("upself", action);
        log.clickTarget = String.valueOf(errorCode);
        AppStatisticsManager.write(log);
    }

    public static void logSelfUpdateBean(SelfUpdateBean bean) {
        EventLog log = newLog("upself", "reqSucc");
        log.resId = String.valueOf(bean.resId);
        log.resName = bean.resName;
        log.clickTarget = bean.isForceUpdate() ? "force" : "normal";
        AppStatisticsManager.write(log);
    }

    public static void logSelfUpdateDownload(RPPDTaskInfo task, String statInfo) {
        EventLog log = newLog("upself", "down_start");
        if (task != null) {
            log.resId = String.valueOf(task.getResId());
            log.resName = task.getShowName();
        }
        log.ex_a = statInfo == null ? "" : statInfo;
        AppStatisticsManager.write(log);
    }

    /**
     * A bare event with only its action, e.g. "nm_show_null".
     */
    public static void logEvent(String action) {
        AppStatisticsManager.write(newLog("event", action));
    }

    static EventLog newLog(String module, String action) {
        EventLog log = new EventLog();
        log.module = module;
        log.action = action;
        return log;
    }
}
