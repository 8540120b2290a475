/*
 * Handles the open button on the auto-install toast. It tries to open the package and falls back
 * to a launcher or a hint toast, then records a click log and hides the tip window.
 */
package com.pp.assistant.view.tips;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.lib.common.tool.ToastUtil;
import com.lib.shell.pkg.utils.PackageUtils;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.manager.PPServiceLauncher;

final class AutoInstallClickListener implements OnClickListener {

	final AutoInstallToastView toastView;
	final Context context;
	final String packageName;

	AutoInstallClickListener(AutoInstallToastView toastView,final Context ctx,final String packageName) {
		this.toastView = toastView;
		this.context = ctx;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(View v) {
		if (!PackageUtils.openApp(context, packageName)) {
			// When opening fails, this one package is started through its launcher instead of
			// showing the not-installed hint.
			if(packageName.equals("com.pp.service")){
				PPServiceLauncher.launch(context);
			}else{
				ToastUtil.showToast(R.string.un_install_hint);
			}
		}
		final ClickLog cLog = new ClickLog();
		cLog.module = "toast";
		cLog.page = "auto_install_toast";
		cLog.clickTarget = "open";
		AppStatisticsManager.write(cLog);
		TipViewManager.hide();
	}
}
