/*
 * Writes one statistics click log each time it runs, with page, module and click target all set to
 * the fixed string manage.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class ManageClickLogTask implements Runnable {
    final PPMainActivity activity;

    ManageClickLogTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClickLog clickLog = new ClickLog();
        clickLog.page = "manage";
        clickLog.module = "manage";
        clickLog.clickTarget = "manage";
        AppStatisticsManager.write(clickLog);
    }
}
