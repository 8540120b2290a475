/*
 * Runs once the download task list is loaded and decides whether to start the self-update download
 * and prompt for an update bean; the loaded list itself is not read. It builds a download task
 * from the bean and resolves it against any stored task with the same unique id. It then uses the
 * prompt count and last prompt time written by UpdateDialogListener to space out the prompts.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.R;
import android.content.Context;
import android.text.TextUtils;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.view.state.PPAppStateView;

import java.util.List;

final class SelfUpdateDialogCallback implements TaskStore.TaskListCallback {
	final SelfUpdateBean updateBean;
	final ActivityHost activity;

	SelfUpdateDialogCallback(final SelfUpdateBean _bean,
			final ActivityHost _host) {
		updateBean = _bean;
		activity = _host;
	}

	@Override
	public final boolean onTaskListLoaded(final List<RPPDTaskInfo> _tasks) {
		final SettingsManager settings = SettingsManager.getInstance();
		final Context ctx = PPApplication.getAppContext();
		final SelfUpdateBean bean = updateBean;
		final int id = bean.versionCode;
		final int current = PackageUtils.getVersionCode(ctx);
		final int ignored = settings.getInt("serverVersionCode");

		// 新Task的有效版本号比当前安装的更高才弹出提示
		if (current < id) {
			// When the stored version code is at least the running one and differs from the
			// server's, the server code is stored and the old task for this bean's unique id is
			// deleted. For example, with running 100 and server 102, a stored 101 becomes 102,
			// while a stored 102 or a stored 99 changes nothing.
			if (current <= ignored && ignored != id) {
				settings.newEditor().putInt("serverVersionCode", id).save();
				TaskManager.getInstance()
						.deleteTask(bean.uniqueId, 0, true);
			}

			String actualName = bean.resName;
			if (TextUtils.isEmpty(actualName)) {
				actualName = ctx.getString(R.string.self_update_default_name);
			}

			RPPDTaskInfo info = PPAppStateView.buildTaskInfoWithType(bean);
			info.setShowName(actualName);
			info.setNoNeedSchedule(true);
			info.setActionType(3);

			info = DownloadTaskFactory.resolveAppTask(info, TaskStore
							.getInstance().findTask(info.getUniqueId()),
					false, updateBean, updateBean.isTrailUpdate());
			long lastUpdateTime = settings.getLong("lastUpdateSelfTime");
			int updateSelfDialogCnt = settings.getInt("updateSelfDialogCnt");
			long currentTime = System.currentTimeMillis();
			final boolean alreadyValidInstall = UpdateNetworkReceiver
					.isInstalledVersionCurrent(info.getLocalPath(), info
							.getVersionName(), info.getVersionCode());

			// 3 days after the first prompt, then 10 days between later ones
			switch (updateSelfDialogCnt) {
				// Count 0 starts at once, count 1 waits 259200000 ms, and a count of 2 or more, or
				// a negative count, falls to the default and waits 864000000 ms. For example,
				// count 1 with the last prompt two days ago does nothing.
				case 0:
					UpdateNetworkReceiver.downloadSelfUpdate(activity, info, bean,
							alreadyValidInstall);
					break;
				case 1:
					if (currentTime - lastUpdateTime >= 259200000L) {
						UpdateNetworkReceiver.downloadSelfUpdate(activity, info, bean,
								alreadyValidInstall);
					}
					break;
				default:
					if (currentTime - lastUpdateTime >= 864000000L) {
						UpdateNetworkReceiver.downloadSelfUpdate(activity, info, bean,
								alreadyValidInstall);
					}
					break;
			}
		}
		return false;
	}

}
