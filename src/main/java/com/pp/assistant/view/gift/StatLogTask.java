/*
 * Writes one page-view record for the gift dialog when run, with module "game", the action code as
 * text, and the dialog's app id, app name and scene id; external launches also get a fixed search
 * keyword.
 */
package com.pp.assistant.view.gift;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.PageViewLog;

final class StatLogTask implements Runnable {
	StatLogTask(GameGiftDialog dlg, int actionCode) {
		owner = dlg;
		this.actionCode = actionCode;
	}

	final GameGiftDialog owner;
	final int actionCode;

	@Override
	public final void run() {

		PageViewLog pageViewLog = new PageViewLog();
		pageViewLog.module = "game";
		pageViewLog.page = GameGiftDialog.getPageName();
		pageViewLog.action = String.valueOf(actionCode);
		pageViewLog.resId = owner.appId+"";
		pageViewLog.resName = owner.app.resName+"";
		pageViewLog.ex_a = owner.sceneId+"";
		if (owner.fromExternal) {
			pageViewLog.searchKeyword = "9gamesdk_ol";
		}
		AppStatisticsManager.write(pageViewLog);
	}
}
