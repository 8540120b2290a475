/*
 * Writes a page view log for the given module and page, recording through its click target how the
 * page was reached.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.PageViewLog;

final class PageViewLogTask implements Runnable {
    final PPMainActivity activity;
    final boolean slip;
    final String module;
    final String page;

    PageViewLogTask(PPMainActivity activity, boolean slip, String module, String page) {
        this.activity = activity;
        this.slip = slip;
        this.module = module;
        this.page = page;
    }

    @Override
    public final void run() {
        PageViewLog pl = new PageViewLog();
        // The flag chooses the click target: true writes slip and false writes click, and no other
        // value is ever written.
        if (slip) {
            pl.clickTarget = "slip";
        } else {
            pl.clickTarget = "click";
        }
        pl.module = module;
        pl.page = page;
        AppStatisticsManager.write(pl);
    }
}
