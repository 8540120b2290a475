/*
 * Writes a click stat for the prompts shown after a gift claim, reading the app id, app name and
 * scene id from the dialog when the task runs. The pack id is set only when non-empty, and a fixed
 * search keyword only for external hosts.
 */
package com.pp.assistant.view.gift;

import android.text.TextUtils;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class GiftClickLogTask implements Runnable {

    final GameGiftDialog owner;

    final int action;

    final String target;

    final String packId;
    
    GiftClickLogTask(GameGiftDialog host, int action, String target, String packId) {
        owner = host;
        this.action = action;
        this.target = target;
        this.packId = packId;
    }

    @Override
    public final void run() {
        ClickLog log = new ClickLog();
        log.module = "game";
        log.page = GameGiftDialog.getResultPageName();
        log.action = String.valueOf(action);
        log.clickTarget = target;
        log.resId = owner.appId + "";
        // String concatenation turns a null resName into the text "null".
        log.resName = owner.app.resName + "";
        if (!TextUtils.isEmpty(packId)) {
            log.packId = packId;
        }
        log.ex_a = owner.sceneId + "";
        if (owner.fromExternal) {
            log.searchKeyword = "9gamesdk_ol";
        }

        AppStatisticsManager.write(log);
    }
}
