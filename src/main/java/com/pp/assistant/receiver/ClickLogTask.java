/*
 * Writes one click statistics record with the fixed page and module and the click target given at
 * construction; UpdateNetworkReceiver.logClickStat posts it through PPApplication.post.
 */
package com.pp.assistant.receiver;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class ClickLogTask implements Runnable {
    final String clickTarget;

    ClickLogTask(String clickTarget) {
        this.clickTarget = clickTarget;
    }

    @Override
    public void run() {
        ClickLog log = new ClickLog();
        log.page = "choice_recommend";
        log.module = "upself";
        log.clickTarget = clickTarget;
        AppStatisticsManager.write(log);
    }
}
