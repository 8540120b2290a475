/*
 * Writes a click log that carries only the page given at construction, leaving the other ClickLog
 * fields as the class sets them.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class PageLogTask implements Runnable {
    final PPMainActivity activity;
    final String page;

    PageLogTask(PPMainActivity activity, String page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run() {
        ClickLog cl = new ClickLog();
        cl.page = page;
        AppStatisticsManager.write(cl);
    }
}
