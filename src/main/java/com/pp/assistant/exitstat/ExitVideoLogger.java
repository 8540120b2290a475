package com.pp.assistant.exitstat;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;

/**
 * Logs of the exit window's video.
 */
public final class ExitVideoLogger {

    /** Where the video was opened from, sent with each log, e.g. "from_exit_win". */
    public static String source = "";

    public static void logShow(PPInfoFlowBean detail, String page) {
        EventLog log = new EventLog();
        log.module = "explore";
        log.page = page;
        log.action = "video_show";
        log.source = source;
        if (detail != null) {
            log.resId = String.valueOf(detail.id);
            log.resName = detail.title;
            log.resType = String.valueOf(detail.type);
        }
        AppStatisticsManager.write(log);
    }
}
