/*
 * Writes a click log under the menu module and menu page, using the click target given at
 * construction. This lets each menu entry post its own task with its own target.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class MenuClickLogTask implements Runnable {
    final PPMainActivity activity;
    final String clickTarget;

    MenuClickLogTask(PPMainActivity activity, String clickTarget) {
        this.activity = activity;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        ClickLog cl = new ClickLog();
        cl.module = "menu";
        cl.page = "menu";
        cl.clickTarget = clickTarget;
        AppStatisticsManager.write(cl);
    }
}
