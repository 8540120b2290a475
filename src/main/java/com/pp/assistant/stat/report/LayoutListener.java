/*
 * Reports, once per process, the time from when a LayoutStatTracker is made to the first global
 * layout of its container. After that one call it removes itself from the view tree.
 */
package com.pp.assistant.stat.report;

import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * On the first layout of the tracked page, logs the time since the tracker was made and stops
 * listening.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LayoutStatTracker tracker;
    private final ViewGroup container;

    public LayoutListener(LayoutStatTracker tracker, ViewGroup container) {
        this.tracker = tracker;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes each listener act on one layout only; later layouts no
        // longer reach it.
        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Clears the tracker's reference so the tracker no longer holds a detached listener.
        tracker.layoutListener = null;
        // The flag is static, so a second search page in the same process logs nothing.
        if (LayoutStatTracker.reported) {
            return;
        }
        LayoutStatTracker.reported = true;
        EventLog log = StatLogger.newLog("search", "layout_time");
        log.page = "search";
        // Elapsed uptime since the tracker was made, for example a createTime of 1000 and now 1350
        // logs "350".
        log.clickTarget = String.valueOf(SystemClock.uptimeMillis() - tracker.createTime);
        AppStatisticsManager.write(log);
    }
}
