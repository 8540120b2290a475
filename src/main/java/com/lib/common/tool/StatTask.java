/*
 * Runnable that writes one statistics event with module "a_map_location" and the given action,
 * posted by LocationHelper.logStatus.
 */
package com.lib.common.tool;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

final class StatTask implements Runnable {


    final String action;
    final LocationHelper owner;

    StatTask(LocationHelper owner, String statAction) {
        this.owner = owner;
        this.action = statAction;
    }

    @Override
    public void run() {
        final EventLog event = new EventLog();
        event.module = "a_map_location";
        event.action = action;
        AppStatisticsManager.write(event);
    }

}
