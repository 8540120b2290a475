/*
 * Writes one click log for a tapped rank entry, with the module taken from the fragment, the page
 * fixed to "rank", and the tapped target stored in clickTarget.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class GameHomeRankLogTask implements Runnable {
    final GameHomeFragment fragment;
    final String clickTarget;

    GameHomeRankLogTask(GameHomeFragment fragment, String clickTarget) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        // A rank entry of the game home page that was tapped.
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = "rank";
        clickLog.clickTarget = clickTarget;
        AppStatisticsManager.write(clickLog);
    }
}
