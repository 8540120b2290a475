/*
 * Writes one click log, under module and page main_tab, for a tap on a bottom tab, using the
 * target string the caller built.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class TabClickLogTask implements Runnable {
    final PPMainActivity activity;
    final String clickTarget;

    TabClickLogTask(PPMainActivity activity, String clickTarget) {
        this.activity = activity;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        // The bottom tab the user tapped, e.g. "click_game".
        ClickLog clickLog = new ClickLog();
        clickLog.module = "main_tab";
        clickLog.page = "main_tab";
        // Passed through unchanged; its form is set by the caller.
        clickLog.clickTarget = clickTarget;
        AppStatisticsManager.write(clickLog);
    }
}
