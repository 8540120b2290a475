/*
 * Writes one click log for a hot word tapped in the main activity. The log uses the search module
 * and hot word page, and records the tapped keyword.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class HotWordLogTask implements Runnable {
    final PPMainActivity activity;
    final String keyword;

    HotWordLogTask(PPMainActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        // A hot word tapped in the header's search box.
        ClickLog clickLog = new ClickLog();
        clickLog.module = "search";
        clickLog.page = "search_hotword";
        clickLog.clickTarget = "click_hotword";
        // The keyword is passed on as given; null or empty values are not filtered here.
        clickLog.searchKeyword = keyword;
        AppStatisticsManager.write(clickLog);
    }
}
