package com.pp.assistant.stat.report;

import com.lib.common.tool.NetworkUtil;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs when the device gets a network connection, with its kind, at most once a minute.
 */
public final class NetworkStat {

    private static long lastLogTime;

    public static void onNetworkConnected() {
        long now = System.currentTimeMillis();
        synchronized (NetworkStat.class) {
            if (now - lastLogTime < 60000L) {
                return;
            }
            lastLogTime = now;
        }
        EventLog log = StatLogger.newLog("network", "connected");
        log.clickTarget = NetworkUtil.isWifi() ? "wifi" : "mobile";
        AppStatisticsManager.write(log);
    }
}
