/*
 * Writes one page-view statistics record with the same page and module that ClickLogTask uses;
 * UpdateNetworkReceiver.logPageView posts it.
 */
package com.pp.assistant.receiver;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.PageViewLog;

final class PageViewLogTask implements Runnable {
    @Override
    public void run() {
        PageViewLog log = new PageViewLog();
        log.page = "choice_recommend";
        log.module = "upself";
        AppStatisticsManager.write(log);
    }
}
