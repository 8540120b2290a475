package com.pp.assistant.stat.report.staytime;

import android.os.SystemClock;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Measures how long the user stays on a screen: start() when it comes to the front, stop() when
 * it leaves, which logs the time in between.
 */
public final class StayTimeTracker {

    private long startTime = -1L;

    public final void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public final void stop() {
        if (startTime < 0) {
            return;
        }
        long stay = SystemClock.elapsedRealtime() - startTime;
        startTime = -1L;
        EventLog log = new EventLog();
        log.module = "user";
        log.action = "stay_time";
        log.clickTarget = String.valueOf(stay);
        AppStatisticsManager.write(log);
    }
}
