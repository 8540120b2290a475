/*
 * Handles a tap on the recommended-app tip body: it opens the app detail screen for the tipped
 * app, logs the click, hides the tip window and disables the tip's clickable views.
 */
package com.pp.assistant.view.tips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.stat.ResTypeConverter;

final class DetailClickListener implements OnClickListener {

	final PPRecommdAppTipView tipView;
	final PPAppDetailBean appDetail;
	final RPPDTaskInfo taskInfo;
	final Context context;

	DetailClickListener(PPRecommdAppTipView tipView,
			PPAppDetailBean appDetail, Context ctx, RPPDTaskInfo taskInfo) {
		this.tipView = tipView;
		this.appDetail = appDetail;
		this.context = ctx;
		this.taskInfo = taskInfo;

	}

	@Override
	public final void onClick(View v) {
		// Passes the app's id, resource type and name as extras under these keys.
		Bundle bundle = new Bundle();
		bundle.putInt("appId", ((PPAppDetailBean) appDetail).resId);
		bundle.putByte("resourceType", appDetail.resType);
		bundle.putString("key_app_name", appDetail.resName);
		Intent intent = new Intent(context, AppDetailActivity.class);
		intent.putExtras(bundle);
		// Starting an activity from a non-activity context requires the new-task flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// Started through the tip view's context, not the one the intent was built with.
		tipView.getContext().startActivity(intent);

		//统计
		ClickLog log = new ClickLog();
		log.module = "toast_ad";
		log.page = "app_ad";
		log.clickTarget = "app_rg";
		log.resType = ResTypeConverter.getResTypeName(appDetail.resType);
		log.resId = String.valueOf(appDetail.resId);
		log.resName = appDetail.resName;
		log.packId = String.valueOf(appDetail.versionId);
		log.ex_a = String.valueOf(taskInfo.getResId());
		log.ex_b = taskInfo.getShowName();
		
		AppStatisticsManager.write(log);
		
		// Hiding and disabling follow the launch so that repeated taps during the hide animation
		// do nothing.
		TipViewManager.hide();
		tipView.downloadView.setEnabled(false);
		tipView.closeView.setEnabled(false);
		tipView.detailView.setEnabled(false);
	}

}
