/*
 * Recommended-app tip content: it inflates its layout, fills in the name, description and icon
 * from the app detail, and attaches download, close and detail listeners that share this view.
 * Construction also logs an exposure event and sets the application's channel and user id.
 */
package com.pp.assistant.view.tips;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.stat.ResTypeConverter;

public class PPRecommdAppTipView extends FrameLayout{
	
	/**
	 * Leaves the layout uninflated and the three clickable fields null.
	 */
	public PPRecommdAppTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Package-private so the click listeners can disable all three after any one is used.
	 */
	View downloadView;
	View closeView;
	View detailView;
	
	public PPRecommdAppTipView(Context context, PPAppDetailBean appDetail, RPPDTaskInfo taskInfo) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.pp_recommend_toast, this, true);

		TextView appTitle = (TextView) findViewById(R.id.app_name);
		TextView appDesc = (TextView) findViewById(R.id.textSecond);
		View icon = findViewById(R.id.app_banner);
		downloadView = findViewById(R.id.download_id);
		closeView = findViewById(R.id.close_id);
		appTitle.setText(appDetail.resName);
		// The editor's recommendation is shown when present, otherwise the plain description.
		if(TextUtils.isEmpty(appDetail.editorRecommend)){
			appDesc.setText(appDetail.desc);
		}else{
			appDesc.setText(appDetail.editorRecommend);
		}
		DefaultImageLoader loader = DefaultImageLoader.getInstance();
		loader.displayImage(appDetail.iconUrl, icon, IconImageOption.getInstance());
		
		downloadView.setOnClickListener(new DownloadClickListener(this, appDetail, taskInfo));
		closeView.setOnClickListener(new CloseClickListener(this, appDetail, taskInfo));
		
		detailView = findViewById(R.id.layout_id);
		detailView.setOnClickListener(new DetailClickListener(this, appDetail, context, taskInfo));
				
		//统计
		EventLog log = new EventLog();
		log.module = "toast_ad";
		log.page = "toast_ad";
		log.resType = ResTypeConverter.getResTypeName(appDetail.resType);
		log.resId = String.valueOf(appDetail.resId);
		log.resName = appDetail.resName;
		log.packId = String.valueOf(appDetail.versionId);
		// The task info is dereferenced, so it must not be null.
		log.ex_a = String.valueOf(taskInfo.getResId());
		log.ex_b = taskInfo.getShowName();
		AppStatisticsManager.write(log);
		
		// These are set as a side effect of building the view, not when it is shown or clicked.
		PPApplication.setChannel("toast_app");
		PPApplication.setUserId("toast_app");
		
	}

}
