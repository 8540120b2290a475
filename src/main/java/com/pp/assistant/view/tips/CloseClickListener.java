/*
 * Handles the close button of the recommended-app tip: it logs a close click with the app and task
 * details, hides the tip window and disables the tip's three clickable views.
 */
package com.pp.assistant.view.tips;

import android.view.View;
import android.view.View.OnClickListener;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.stat.ResTypeConverter;

final class CloseClickListener implements OnClickListener {

	final PPRecommdAppTipView tipView;
	final PPAppDetailBean appDetail;
	final RPPDTaskInfo taskInfo;

	CloseClickListener(PPRecommdAppTipView tipView,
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
		log.clickTarget = "close";
		log.resType = ResTypeConverter.getResTypeName(appDetail.resType);
		log.resId = String.valueOf(appDetail.resId);
		log.resName = appDetail.resName;
		log.packId = String.valueOf(appDetail.versionId);
		// Both the app detail and the task info are dereferenced here, so neither may be null.
		log.ex_a = String.valueOf(taskInfo.getResId());
		log.ex_b = taskInfo.getShowName();
		AppStatisticsManager.write(log);
		
		TipViewManager.hide();
		// Disabling all three views stops further taps from firing another action while the hide
		// animation runs.
		tipView.downloadView.setEnabled(false);
		tipView.closeView.setEnabled(false);
		tipView.detailView.setEnabled(false);
	}

}
