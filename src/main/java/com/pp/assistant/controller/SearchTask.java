package com.pp.assistant.controller;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.stat.ResTypeConverter;

/**
 * Logs one search: the page it came from, the keyword and resource type, the result page, and
 * whether the keyword was the hint's (category 1, with the hint's index as scene). The keyword
 * also starts a new search session when it changed.
 */
final class SearchTask implements Runnable {

    private final String from;
    private final byte resourceType;
    private final int position;
    private final byte category;
    private final int scene;
    private final String keyword;

    SearchTask(String from, byte resourceType, int position, byte category, int scene, String keyword) {
        this.from = from;
        this.resourceType = resourceType;
        this.position = position;
        this.category = category;
        this.scene = scene;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        SearchController.setCurrentKeyword(keyword);
        EventLog log = new EventLog();
        log.module = "search";
        log.action = "search";
        log.page = from;
        log.searchKeyword = keyword;
        log.resType = resourceType == 0 ? "app" : ResTypeConverter.getResTypeName(resourceType);
        log.position = String.valueOf(position);
        log.ex_a = String.valueOf(category);
        log.ex_b = String.valueOf(scene);
        log.ex_c = SearchController.getSearchSessionId();
        AppStatisticsManager.write(log);
    }
}
