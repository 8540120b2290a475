/*
 * A Runnable that builds a ClickLog for a tapped suggestion ad and writes it to
 * AppStatisticsManager. The keyword is read from the controller's search box when the task runs,
 * not when it is created.
 */
package com.pp.assistant.controller;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.ad.PPAdBean;

/**
 * Logs the click on an ad among the search suggestions.
 */
final class AdItemClickTask implements Runnable {

    private final SearchController controller;
    private final PPAdBean bean;

    AdItemClickTask(SearchController controller, PPAdBean bean) {
        this.controller = controller;
        this.bean = bean;
    }

    @Override
    public void run() {
        ClickLog log = new ClickLog();
        log.module = "search";
        log.page = "search_sug";
        log.clickTarget = "ad";
        log.resId = String.valueOf(bean.resId);
        log.resName = bean.resName;
        // If there is no search box, an empty keyword is logged.
        log.searchKeyword = controller.searchEditText == null ? ""
                : controller.searchEditText.getText().toString();
        AppStatisticsManager.write(log);
    }
}
