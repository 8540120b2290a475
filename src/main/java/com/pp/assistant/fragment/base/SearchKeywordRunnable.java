/*
 * Builds a search event log with module and action both "search", the fragment's current page read
 * at run time and the stored keyword, then writes it to statistics.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

final class SearchKeywordRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String keyword;

    SearchKeywordRunnable(BaseViewFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        // Runs on a worker thread: records the search the default keyword started.
        EventLog eventLog = new EventLog();
        eventLog.module = "search";
        // String.valueOf keeps a null page name from leaving the field null; it becomes "null".
        eventLog.page = String.valueOf(fragment.getCurrPageName());
        eventLog.action = "search";
        eventLog.searchKeyword = keyword;
        AppStatisticsManager.write(eventLog);
    }
}
