/*
 * Task-operation hook that acts only on removal; every other operation does nothing and returns
 * false. When a removed task is a self-update download whose file does not verify as the current
 * installed version, it shows the install notification once, guarded by the stored completion
 * time.
 */
package com.pp.assistant.receiver;

import android.content.Context;

import com.lib.common.notify.NotificationHelper;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;
import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.SettingsManager;

import java.util.List;

final class SelfUpdateTaskListener implements TaskOperations {

	@Override
	public final boolean setState(final RPPDTaskInfo _task, final int _errCode) { return false; }

	@Override
	public final boolean setStateAll(final List<RPPDTaskInfo> _taskLst, final int _errCode) { return false; }

	@Override
	public final boolean replaceTasks(final List<RPPDTaskInfo> _addTaskLst,
			final List<RPPDTaskInfo> _delTaskLst) { return false; }

	@Override
	public final boolean remove(final RPPDTaskInfo _task) {
		// Tasks that are not self-updates, and self-updates that pass verification, return true.
		if (_task.isSelfUpdateDTask()) {
			if (!UpdateNetworkReceiver
					.verifyInstalledVersion(_task.getLocalPath(), _task
							.getVersionName(), _task.getVersionCode(), _task, false)) {
				final SettingsManager settingsMgr = SettingsManager.getInstance();
				final Context ctx = PPApplication.getAppContext();
				long lastNotiTime = settingsMgr
						.getLong("lastUpdateSelfCompleteTime");
				// A negative stored time means no install notification has been shown yet. It is
				// set to 0 before showing, so a later removal takes the false branch.
				if (lastNotiTime < 0) {
					settingsMgr.newEditor()
							.putLong("lastUpdateSelfCompleteTime", 0).save();
					InstallNotificationBuilder builder = new InstallNotificationBuilder(this,
							_task, settingsMgr, ctx);
					NotificationHelper.show(builder);
					return true;
				}
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean removeWithMode(final RPPDTaskInfo _task, final int _errCode) { return false; }

	@Override
	public final boolean pause(final RPPDTaskInfo _task) { return false; }

}
