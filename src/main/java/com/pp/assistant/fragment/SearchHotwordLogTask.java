/*
 * Writes a click log for a tapped hot word or hot slot on the search page, recording its position,
 * the search text and whether it was a gif.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class SearchHotwordLogTask implements Runnable {
    final SearchFragment fragment;
    /**
     * Picks the log target: 2 gives "hot_ad", 1 gives "hot_game", and any other value gives
     * "hot_soft".
     */
    final int softOrGameType;
    final boolean isGif;
    final int position;
    final String searchText;

    SearchHotwordLogTask(SearchFragment fragment, int softOrGameType, boolean isGif, int position, String searchText) {
        this.fragment = fragment;
        this.softOrGameType = softOrGameType;
        this.isGif = isGif;
        this.position = position;
        this.searchText = searchText;
    }

    @Override
    public final void run() {
        // A hot word or hot slot of the search page: type 0 soft, 1 game, 2 ad slot.
        ClickLog clickLog = fragment.newClickLog(softOrGameType == 2 ? "hot_ad" : (softOrGameType == 1 ? "hot_game" : "hot_soft"));
        clickLog.position = String.valueOf(position);
        clickLog.searchKeyword = searchText;
        // Set to "gif" or to an empty string, so this field is never null.
        clickLog.ex_a = isGif ? "gif" : "";
        AppStatisticsManager.write(clickLog);
    }
}
