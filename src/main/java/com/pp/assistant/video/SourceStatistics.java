package com.pp.assistant.video;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;

/**
 * Logs how the video feed was reached (source: from the tab, a notice, the float window or the
 * exit window) and what the user did in it: pulls, auto updates and how long videos played.
 */
public class SourceStatistics {

    public static String source = "";

    private static void write(String action, String page) {
        EventLog log = new EventLog();
        log.module = "explore";
        log.page = page;
        log.action = action;
        log.source = source;
        AppStatisticsManager.write(log);
    }

    public static void reportPullDown(String action, String page) {
        write(action, page);
    }

    public static void reportPullUp(String action, String page) {
        write(action, page);
    }

    public static void reportAutoUpdate(String page, String action) {
        write(action, page);
    }

    /**
     * Logs the watched time the bean has counted (logPageTime, in milliseconds).
     */
    public static void reportPlayDuration(PPInfoFlowBean bean, String playSource) {
        EventLog log = new EventLog();
        log.module = "explore";
        log.page = bean.currPageName;
        log.action = "play_duration";
        log.resId = String.valueOf(bean.id);
        log.resType = String.valueOf(bean.type);
        log.position = String.valueOf(bean.logPageTime);
        log.ex_a = playSource;
        log.source = source;
        AppStatisticsManager.write(log);
    }
}
