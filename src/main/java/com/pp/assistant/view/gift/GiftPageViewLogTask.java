/*
 * Writes the gift dialog's page view: action 0 when a role was preselected, 1 when none was, 2
 * when the role-load error appears, together with app and scene ids and, for external hosts, a
 * fixed search keyword.
 */
package com.pp.assistant.view.gift;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.PageViewLog;

final class GiftPageViewLogTask implements Runnable {

    final GameGiftDialog owner;

    final int action;
    
    GiftPageViewLogTask(GameGiftDialog host, int action) {
        owner = host;
        this.action = action;
    }

    @Override
    public final void run() {
        PageViewLog log = new PageViewLog();
        log.module = "game";
        log.page = GameGiftDialog.getPageName();
        log.action = String.valueOf(action);
        log.resId = owner.appId + "";
        log.resName = owner.app.resName + "";
        log.ex_a = owner.sceneId + "";
        if (owner.fromExternal) {
            log.searchKeyword = "9gamesdk_ol";
        }

        AppStatisticsManager.write(log);
    }
}
