/*
 * Handles the reply to the self-update request submitted by SelfUpdateRequestCallback. Failures
 * are only logged. A successful reply with a non-trial update newer than the running version
 * yields a download task for that update. The task is pre-downloaded on Wi-Fi when its file is
 * missing, and the update notification is shown once, guarded by the stored last-update time.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.R;
import android.content.Context;
import android.text.TextUtils;

import com.lib.common.notify.NotificationHelper;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.NetworkUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;
import com.pp.assistant.data.SelfUpdateData;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.stat.report.StatLogger;
import com.pp.assistant.view.state.PPAppStateView;

final class SelfUpdateResponseListener implements HttpTaskManager.LoadingListener {
	final SelfUpdateRequestCallback owner;
	final Context context;
	final SettingsManager settings;

	SelfUpdateResponseListener(final SelfUpdateRequestCallback _owner,
			final Context _ctx, final SettingsManager _settings) {
		owner = _owner;
		context = _ctx;
		settings = _settings;
	}

	@Override
	public final boolean onHttpLoadingFailure(final int _loadingType,
			final int _err, final LoadingInfo _loadingInfo,
			final HttpErrorData _errMsg) {
		StatLogger.logRequest("reqFail", null == _errMsg ? 0 : _errMsg.errorCode);
		return false;
	}

	@Override
	public final boolean onHttpLoadingSuccess(final int _loadingType,
			final int _msgType, final LoadingInfo _loadingInfo,
			final HttpResultData _resultData) {
		// The result must be a SelfUpdateData or the cast throws; a null app bean or a trial
		// update ends handling.
		SelfUpdateBean bean = ((SelfUpdateData) _resultData).app;
		if (bean == null || bean.isTrailUpdate()) {
			return false;
		}
		StatLogger.logSelfUpdateBean(bean);
		int id = bean.versionCode; // 服务器返回的更新版本
		int current = PackageUtils.getVersionCode(context); // 当前正在运行的程序的版本
		int ignored = settings.getInt("serverVersionCode");

		// Only newer codes pass: with current 100, server 101 continues and server 100 returns.
		if (current < id) {
			// Same bookkeeping as in SelfUpdateDialogCallback: a stored code that is at least the
			// running one but unequal to the server's is replaced by the server code, and the
			// bean's old task is deleted. For example, running 100, stored 101 and server 102
			// stores 102.
			if (current <= ignored && ignored != id) {
				settings.newEditor().putInt("serverVersionCode", id).save();
				TaskManager.getInstance().deleteTask(bean.uniqueId, 0, true);
			}
		} else {
			return false;
		}

		String actualName = bean.resName;
		if (TextUtils.isEmpty(actualName)) {
			actualName = context.getString(R.string.self_update_default_name);
		}

		RPPDTaskInfo task = PPAppStateView.buildTaskInfoWithType(bean);
		task.setShowName(actualName);
		task.setNoNeedSchedule(true);
		task.setActionType(3); // 给更新任务加必要信息

		boolean wifiSh = NetworkUtil.isWifiConnected(context);
		if (wifiSh && !FileUtils2.isPathExists(task.getLocalPath())) {
			// 如果wifi在线且没有下载过, 则预下载
			DownloadTaskFactory.resolveAppTask(task, TaskStore.getInstance()
					.findTask(task.getUniqueId()), false, bean, bean.isTrailUpdate());
		}

		long time = settings.getLong("lastUpdateSelfTime");
		// The notification shows only while the stored time is negative. Writing 0 first means
		// later replies skip it, since 0 is not below 0.
		if (time < 0) {
			settings.newEditor().putLong("lastUpdateSelfTime", 0).save();
			NotificationHelper.show(new SelfUpdateNotificationBuilder(this, bean, task));
		}

		return false;
	}

}
