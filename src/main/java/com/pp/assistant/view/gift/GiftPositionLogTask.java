/*
 * Writes a click on the gift dialog's buttons. Its action comes from the dialog's flags at run
 * time: 2 while the error area shows, otherwise 0 if a role was preselected, else 1.
 */
package com.pp.assistant.view.gift;

import android.text.TextUtils;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class GiftPositionLogTask implements Runnable {
    final GameGiftDialog owner;

    final String target;

    final String position;

    GiftPositionLogTask(GameGiftDialog host, String target, String position) {
        owner = host;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        ClickLog log = new ClickLog();
        log.module = "game";
        log.page = GameGiftDialog.getPageName();
        log.action = String.valueOf(owner.errorShown ? 2 : (owner.usedSavedRole ? 0 : 1));
        log.clickTarget = target;
        // The position holds the zone or role name and is left unset when null or empty.
        if (!TextUtils.isEmpty(position)) {
            log.position = position + "";
        }
        log.resId = owner.appId + "";
        log.resName = owner.app.resName + "";
        log.ex_a = owner.sceneId + "";
        if (owner.fromExternal) {
            log.searchKeyword = "9gamesdk_ol";
        }

        AppStatisticsManager.write(log);
    }
}
