/*
 * Runnable that builds a page view log entry for the given page name and passes it to
 * AppStatisticsManager.write; only the page field is set here.
 */
package com.pp.assistant.activity.base;

import com.lib.statistics.bean.PageViewLog;
import com.lib.statistics.AppStatisticsManager;

final class PageViewLogTask implements Runnable {
    final PPBaseActivity activity;
    final String page;

    PageViewLogTask(PPBaseActivity activity, String page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run() {
        PageViewLog pageViewLog = new PageViewLog();
        pageViewLog.page = page;
        AppStatisticsManager.write(pageViewLog);
    }
}
