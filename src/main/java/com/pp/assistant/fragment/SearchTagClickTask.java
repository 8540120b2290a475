/*
 * Writes a "tag" click log for a search tag, with the tag's type as the resource type and its text
 * as the keyword.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class SearchTagClickTask implements Runnable {
    final SearchFragment fragment;
    final String searchText;
    final int type;

    SearchTagClickTask(SearchFragment fragment, String searchText, int type) {
        this.fragment = fragment;
        this.searchText = searchText;
        this.type = type;
    }

    @Override
    public final void run() {
        ClickLog clickLog = fragment.newClickLog("tag");
        // The type is logged as decimal text; for example, 4 becomes "4".
        clickLog.resType = String.valueOf(type);
        clickLog.searchKeyword = searchText;
        AppStatisticsManager.write(clickLog);
    }
}
