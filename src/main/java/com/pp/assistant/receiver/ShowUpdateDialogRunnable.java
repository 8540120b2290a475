/*
 * Defers UpdateNetworkReceiver.showUpdateDialog until run, passing the host, task and update bean
 * it was built with.
 */
package com.pp.assistant.receiver;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;

final class ShowUpdateDialogRunnable implements Runnable {
	final ActivityHost activity;
	final RPPDTaskInfo taskInfo;
	final SelfUpdateBean updateBean;
	final boolean showDialog;

	ShowUpdateDialogRunnable(final ActivityHost _host,
			final RPPDTaskInfo _task, final SelfUpdateBean _updateBean,
			final boolean _alreadyValidInstall) {
		activity = _host;
		taskInfo = _task;
		updateBean = _updateBean;
		// The constructor's already-valid-install flag is stored as showDialog and passed on
		// unchanged.
		showDialog = _alreadyValidInstall;
	}

	@Override
	public final void run() {
		UpdateNetworkReceiver.showUpdateDialog(activity, taskInfo, updateBean, showDialog);
	}

}
