/*
 * Once the task list is loaded, queues a request-stat log on TaskExecutor and submits the
 * self-update request, command 30. The request carries this app's package name, version name and
 * version code, a fixed product id and update type 0. The reply goes to a
 * SelfUpdateResponseListener that holds the application context and settings. The loaded list is
 * not read, and false is returned.
 */
package com.pp.assistant.receiver;

import android.content.Context;

import com.lib.common.async.TaskExecutor;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;

import java.util.List;

final class SelfUpdateRequestCallback implements TaskStore.TaskListCallback {

	@Override
	public final boolean onTaskListLoaded(List<RPPDTaskInfo> _taskLst) {
		final Context ctx = PPApplication.getAppContext();
		final SettingsManager settingsMgr = SettingsManager.getInstance();
		// 发一个状态统计
		TaskExecutor.getInstance().execute(new StatRequestRunnable(this));

		LoadingInfo li = new LoadingInfo("up_self", "up_self");
		li.commandId = 30;
		li.addArg("packageName", ctx.getPackageName());
		li.addArg("versionName", PackageUtils.getVersionName(ctx));
		PPApplication.getInstance();
		PPApplication.getProductId();
		li.addArg("productId", Integer.valueOf(2011));
		li.addArg("versionCode", Integer.valueOf(PackageUtils.getVersionCode(ctx)));
		li.addArg("updateType", Integer.valueOf(0));
		RequestManager.getInstance().submit(li,
				new SelfUpdateResponseListener(this, ctx, settingsMgr));
		return false;
	}

}
