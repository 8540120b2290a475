/*
 * Waitable task that runs the self-update check from an activity. On the first run it only sets
 * settings flag 26 and finishes. From then on it sends the request built by UpdateNetworkReceiver
 * and leaves finishing to SelfUpdateCheckListener.
 */
package com.pp.assistant.receiver;

import com.lib.common.async.WaitableTask;
import com.lib.http.LoadingInfo;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.stat.report.StatLogger;

final class SelfUpdateCheckTask extends WaitableTask {
	final PPBaseActivity activity;

	SelfUpdateCheckTask(final PPBaseActivity _ctx) {
		activity = _ctx;
	}

	@Override
	public final void doWork() {
		if (!SettingsManager.getInstance().getFlag(26)) {
			SettingsManager.getInstance().newEditor()
					.putBoolean(26, true).save();
			setFinished(true);
			return;
		}
		LoadingInfo li = UpdateNetworkReceiver.createUpdateRequest();
		RequestManager.getInstance().sendRequest(li,
				new SelfUpdateCheckListener(this));
		StatLogger.logRequest("request", 0); // stats
	}

}
