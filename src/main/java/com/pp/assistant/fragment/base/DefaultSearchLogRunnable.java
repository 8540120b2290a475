/*
 * Writes one click log when run, built by the fragment for the target "default_search", with the
 * keyword added before it is written.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class DefaultSearchLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String keyword;

    DefaultSearchLogRunnable(BaseViewFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        // A search started from the default keyword shown in the search box.
        ClickLog clickLog = fragment.newClickLog("default_search");
        // The keyword is stored as given, so a null keyword is passed on unchanged.
        clickLog.searchKeyword = keyword;
        AppStatisticsManager.write(clickLog);
    }
}
