/*
 * After a package is removed, clears what the app keeps about it: its wash entry, app data,
 * resources and notification-clean entry, in that order. It then records the uninstall and starts
 * a CleanNotifTask with the configured notification style.
 */
package com.pp.assistant.receiver;

import android.text.TextUtils;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.CryptoUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.cleanup.UninstallAppInfo;
import com.pp.assistant.db.AppDataCleanManager;
import com.pp.assistant.db.NotifCleanManager;
import com.pp.assistant.db.PackageWashManager;
import com.pp.assistant.db.ResourceCleanManager;
import com.pp.assistant.db.UninstallRecordManager;
import com.pp.assistant.manager.handler.clean.CleanNotifTask;

final class UninstallCleanupRunnable implements Runnable {

	final WashPackageReceiver receiver;
	final String packageName;

	UninstallCleanupRunnable(final WashPackageReceiver o,
			final String pkgName) {
		receiver = o;
		packageName = pkgName;
	}

	@Override
	public final void run() {
		PackageWashManager.getInstance(
				PPApplication.getAppContext())
				.remove(packageName);
		AppDataCleanManager.getInstance(
				PPApplication.getAppContext())
				.cleanData(packageName);
		ResourceCleanManager.getInstance(
				PPApplication.getAppContext())
				.clean(packageName);
		NotifCleanManager.getInstance(
				PPApplication.getAppContext())
				.remove(packageName);
		UninstallRecordManager recordManager = UninstallRecordManager.getInstance(
				PPApplication.getAppContext());
		String pkgName = packageName;
		// An empty or null name skips the record, though the managers above have already received
		// it.
		if (!TextUtils.isEmpty(pkgName)) {
			UninstallAppInfo info = new UninstallAppInfo();
			info.pkgName = pkgName;
			// The record key is the MD5 hex of the name with a literal suffix appended, not of the
			// bare name.
			info.pkgMd5 = CryptoUtil.md5HexOfString(pkgName + "_zz");
			recordManager.addRecord(info);
		}
		// The inline JSON is passed along with the key as the fallback style for the notification.
		String notiStyle = ShareDataManager.getInstance()
				.getString("key_unins_clean_signle_notif",
						" {\"startTime\":\"00:00\",\"endTime\":\"23:00\",\"limitSize\":\"10\","
								+ "\"limitDilogSize\":\"10240\", \"style\": "
								+ "[{\"title\": \"%1$s有 <font color=#ff8401>%2$s</font>"
								+ "卸载残留\", \"subTitle\": \"建议立即清理\"}]}");
		new CleanNotifTask(notiStyle, packageName).start();
	}
}
