/*
 * Writes an event log for page menu_list in module menu each time it runs, without setting a click
 * target or an action.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

final class MenuEventLogTask implements Runnable {
    final PPMainActivity activity;

    MenuEventLogTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EventLog eventLog = new EventLog();
        eventLog.page = "menu_list";
        eventLog.module = "menu";
        AppStatisticsManager.write(eventLog);
    }
}
