package com.pp.assistant.stat.report;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs clicks on push notifications.
 */
public final class PushStatLogger {

    /**
     * @param type     the kind of push (0 a plain push, 3 an update push)
     * @param resId    the pushed resource
     * @param position the clicked place in the notification, or the resource type
     * @param flag     extra value sent as is
     */
    public static void logClick(int type, int resId, int position, int flag) {
        EventLog log = StatLogger.newLog("push", "click_notification");
        log.clickTarget = String.valueOf(type);
        log.resId = String.valueOf(resId);
        log.position = String.valueOf(position);
        log.ex_a = String.valueOf(flag);
        AppStatisticsManager.write(log);
    }
}
