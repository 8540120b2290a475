/*
 * When run, writes one statistics event under module "upself" with the page and action given at
 * construction.
 */
package com.pp.assistant.receiver;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

final class UpdateEventLogRunnable implements Runnable {
	final String page;
	final String action;

	UpdateEventLogRunnable(final String _page, final String _action) {
		page = _page;
		action = _action;
	}

	@Override
	public final void run() {
		EventLog ev = new EventLog();
		ev.page = page;
		ev.module = "upself";
		ev.action = action;
		AppStatisticsManager.write(ev);
	}

}
