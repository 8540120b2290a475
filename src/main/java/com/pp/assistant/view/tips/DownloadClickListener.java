/*
 * Handles the download button of the recommended-app tip: it logs a download click and creates a
 * download task built from the app detail, then hides the tip window and disables its clickable
 * views.
 */
package com.pp.assistant.view.tips;

import android.view.View;
import android.view.View.OnClickListener;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.view.state.PPAppStateView;

final class DownloadClickListener implements OnClickListener {

	final PPRecommdAppTipView tipView;
	final PPAppDetailBean appDetail;
	final RPPDTaskInfo taskInfo;

	DownloadClickListener(PPRecommdAppTipView tipView,
			PPAppDetailBean appDetail, RPPDTaskInfo taskInfo) {
		this.tipView = tipView;
		this.appDetail = appDetail;
		this.taskInfo = taskInfo;
	}

	@Override
	public final void onClick(View v) {
		// 统计
		ClickLog log = new ClickLog();
		log.module = "toast_ad";
		log.page = "app_ad";
		log.clickTarget = "down";
		log.resType = ResTypeConverter.getResTypeName(appDetail.resType);
		log.resId = String.valueOf(appDetail.resId);
		log.resName = appDetail.resName;
		log.packId = String.valueOf(appDetail.versionId);
		// Unlike the close and detail logs, this one also records a frame trace.
		log.frameTrac = "toast_app";
		log.ex_a = String.valueOf(taskInfo.getResId());
		log.ex_b = taskInfo.getShowName();
		AppStatisticsManager.write(log);
		
		// The task info is built from the app detail, not from the passed task info, which is only
		// logged.
		TaskManager.getInstance().createTask(
				PPAppStateView.buildTaskInfo(appDetail));
		
		TipViewManager.hide();
		// Disabling stops repeated taps from creating duplicate tasks while the tip animates away.
		tipView.downloadView.setEnabled(false);
		tipView.closeView.setEnabled(false);
		tipView.detailView.setEnabled(false);
		
	}

}
