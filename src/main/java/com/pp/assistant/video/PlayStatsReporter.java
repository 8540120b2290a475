package com.pp.assistant.video;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs video playback: each play event, the time a video was watched, and the mobile network
 * warning. report() logs that the play last logged was stopped.
 */
public class PlayStatsReporter {

    private static String lastUrl = "";
    private static String lastContentId = "";
    private static String lastContentType = "";

    public static void logPlayEvent(String url, String contentId, String action, String contentType) {
        lastUrl = url;
        lastContentId = contentId;
        lastContentType = contentType;
        EventLog log = new EventLog();
        log.module = "video";
        log.action = action;
        log.resId = contentId;
        log.resType = contentType;
        log.ex_a = url;
        AppStatisticsManager.write(log);
    }

    public static void report() {
        logPlayEvent(lastUrl, lastContentId, "play_stop", lastContentType);
    }

    /**
     * Logs a step of loading the video player: the step, the resource, how many tries came before
     * and where the load was asked from.
     */
    public static void report(String action, String resId, int attempts, int from) {
        EventLog log = new EventLog();
        log.module = "video";
        log.action = action;
        log.resId = resId;
        log.position = String.valueOf(attempts);
        log.source = String.valueOf(from);
        AppStatisticsManager.write(log);
    }

    public static void reportMobileNetTip() {
        EventLog log = new EventLog();
        log.module = "video";
        log.action = "mobile_net_tip";
        AppStatisticsManager.write(log);
    }

    /**
     * playTime and duration are in milliseconds.
     */
    public static void reportPlayTime(String page, String contentId, String contentType, String playTime,
                                      String statInfo, String title, String duration, String abTestValue,
                                      String playSource) {
        EventLog log = new EventLog();
        log.module = "video";
        log.page = page;
        log.action = "play_time";
        log.resId = contentId;
        log.resType = contentType;
        log.resName = title;
        log.position = playTime;
        log.ex_a = duration;
        log.ex_b = statInfo;
        log.ex_c = abTestValue;
        log.source = playSource;
        AppStatisticsManager.write(log);
    }
}
