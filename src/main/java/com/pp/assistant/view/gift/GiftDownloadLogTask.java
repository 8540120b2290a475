/*
 * Logs a tap on the role-load error area with fixed action 2, recording whether it led to a
 * download or an open; the app version id is sent as the pack id only for downloads.
 */
package com.pp.assistant.view.gift;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class GiftDownloadLogTask implements Runnable {
    final GameGiftDialog owner;
    
    /**
     * True when the app was not installed at the time of the tap.
     */
    final boolean needDownload;

    GiftDownloadLogTask(GameGiftDialog host, boolean needDownload) {
        owner = host;
        this.needDownload = needDownload;
    }

    @Override
    public final void run() {
        ClickLog log = new ClickLog();
        log.module = "game";
        log.page = GameGiftDialog.getPageName();
        log.action = "2";
        log.clickTarget = needDownload ? "down" : "open";
        log.resId = owner.appId + "";
        log.resName = owner.app.resName + "";
        if (needDownload) {
            log.packId = owner.app.versionId + "";
        }
        log.ex_a = owner.sceneId + "";
        if (owner.fromExternal) {
            log.searchKeyword = "9gamesdk_ol";
        }

        AppStatisticsManager.write(log);
    }
}
