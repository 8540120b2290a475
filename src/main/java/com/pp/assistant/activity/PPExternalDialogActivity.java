/*
 * Entry point for outside requests, shown without the title bar. If AppLaunchHelper allows it,
 * onCreate handles two intent kinds. One is an ACTION_VIEW with a "wdj" URI whose host is
 * uc_helper, jump or call_outside; it is parsed into an AdRouteBean by its first path segment
 * (down, ad or search) and then acted on. The other is "action_roi_download", which builds a
 * hidden download task from an AppInfo extra and writes a click log. The default fragment is
 * ExternalDialogFragment for key_fg_id 41.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lib.common.collect.JsonBeanParser;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.router.AdRouteBean;
import com.pp.assistant.router.UriRouter;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.push.AppInfo;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.fragment.ExternalDialogFragment;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.stat.ResTypeConverter;
import com.lib.downloader.config.DownloadPaths;

import java.util.List;

public class PPExternalDialogActivity extends PPBaseFragmentActivity {
	
	/**
	 * 此activity 不显示title bar
	 */
	@Override
	public boolean isShowDecorView() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AdRouteBean bean = null;
		super.onCreate(savedInstanceState);
		// When launching is not allowed, only the base onCreate runs.
		if(AppLaunchHelper.isAllowed()){
			Intent intent = getIntent();
			if(null!=intent){
				String action = intent.getAction();
	            Uri dataUri = intent.getData();
	            if (Intent.ACTION_VIEW.equals(action) && dataUri != null) {
	                UriRouter urouter = new UriRouter();
	                if (dataUri != null) {
	                	if (urouter.debug) {
	                		new StringBuilder("URI:").append(dataUri.toString());
	                	}
	                	if ("wdj".equals(dataUri.getScheme())) {
	                		String host = dataUri.getHost();
	                		if ("uc_helper".equals(host) || "jump".equals(host) || "call_outside".equals(host)) {
	                			List<String> segments = dataUri.getPathSegments();
	                			if (segments != null && !segments.isEmpty()) {
	                				String segment = segments.get(0);
	                				if ("down".equals(segment)) {
	                					// The bean returned by UriRouter.parseDown supplies the
	                					// appId, packageName and channel used below. If it returns
	                					// null, nothing is opened.
	                					bean = UriRouter.parseDown(dataUri);
	                				} else if ("ad".equals(segment)) {
	                					List<String> adSegments = dataUri.getPathSegments();
	                					if (adSegments != null && !adSegments.isEmpty()) {
	                						// The subList drops the leading "ad", and its size
	                						// selects the fields. With none, the channel comes
	                						// from the "ch" query. With one, that segment is the
	                						// channel. With two, the first is the channel and the
	                						// second is parsed as PPAdBean JSON. Three or more set
	                						// neither field, but the bean still exists.
	                						List<String> params = adSegments.subList(1, adSegments.size());
	                						bean = new AdRouteBean();
	                						switch (params.size()) {
	                							case 0:
	                								bean.channel = dataUri.getQueryParameter("ch");
	                								break;
	                							case 1:
	                								bean.channel = params.get(0);
	                								break;
	                							case 2:
	                								bean.adBean = JsonBeanParser.parse(PPAdBean.class, params.get(1));
	                								bean.channel = params.get(0);
	                								break;
	                							default:
	                								break;
	                						}
	                					}
	                				} else if ("search".equals(segment)) {
	                					String keyword = dataUri.getQueryParameter("keyword");
	                					String from = dataUri.getQueryParameter("from");
	                					// A search needs both keyword and from to be non-empty;
	                					// otherwise bean stays null and nothing happens.
	                					if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(from)) {
	                						bean = new AdRouteBean();
	                						bean.keyword = keyword;
	                						bean.from = from;
	                					}
	                				}
	                				if (bean != null) {
	                					// The "extra" query parameter supplies the ad bean only
	                					// when the two-segment ad path has not set one.
	                					if (bean.adBean == null) {
	                						bean.adBean = JsonBeanParser.parse(PPAdBean.class, dataUri.getQueryParameter("extra"));
	                					}
	                					// For every type, type becomes the segment and from is
	                					// overwritten by the "from" query parameter.
	                					bean.type = segment;
	                					bean.from = dataUri.getQueryParameter("from");
	                					if (urouter.debug) {
	                						new StringBuilder("parsed bean:").append(bean);
	                					}
	                				}
	                			}
	                		}
	                	}
	                }
	                if(null!=bean){
	                	String type = bean.type;
	                	if("down".equals(type)){
	                		if(null!=bean&&"down".equals(bean.type)){
	                            Bundle b = new Bundle();
	                            b.putInt("appId", bean.appId);
	                            b.putString("packageName", bean.packageName);
	                            String ch = bean.channel;
	                            // A null or empty channel becomes "". If an ad bean exists and the
	                            // channel lacks "-" or lacks ".", the ad data is appended after
	                            // "-" when that data contains a dot. Example: "abc" with data
	                            // "x.y" gives "abc-x.y", while "a-b.c" stays unchanged.
	                            if(TextUtils.isEmpty(ch))ch="";
	                            if(null!=bean.adBean&&(!ch.contains("-")||!ch.contains("."))){
	                                String bdata = bean.adBean.data;
	                                if(!TextUtils.isEmpty(bdata)&&bdata.contains(".")){
	                                    ch+="-"+bdata;
	                                }
	                            }
	                            
	                            b.putString("ch", ch);
	                            b.putInt("key_appdetail_start_state", 12);
	                            // The same channel string is passed under both "ch" and
	                            // "resource".
	                            b.putString("resource", ch);

                                    Intent mIntent = new Intent(PPApplication.getAppContext(), AppDetailActivity.class);
                                    mIntent.putExtras(b);
                                    // The activity starts from the application context, so
                                    // FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP removes
                                    // activities above an existing AppDetailActivity in that task.
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    PPApplication.getAppContext().startActivity(mIntent);
	                            UriRouter.logJumpStat(bean.from,"jump_down_");
	                        }
	                	}else if("ad".equals(type)){
	                		// The ad type acts only when an ad bean was parsed, either from the
	                		// segments or from "extra".
	                		if(null!=bean&&null!=bean.adBean){
	                            PPAdBean adBean = bean.adBean;
	                            if (null!=adBean) {
	                                urouter.openAd(this,adBean);
	                                UriRouter.logJumpStat(bean.from,"jump_ad_");
	                            }
	                        }
	                	}else if("search".equals(type)){
	                		 if(!TextUtils.isEmpty(bean.keyword)&&!TextUtils.isEmpty(bean.from)){
	     	                	Bundle bundle = new Bundle();
	     	                	bundle.putString("keyword",bean.keyword);
	     	                	// SearchResultActivity receives the keyword together with a
	     	                	// resourceType byte of 0.
	     	                	bundle.putByte("resourceType"
	     	                                    , (byte) 0);
	     	                	startActivity(SearchResultActivity.class,0,bundle);
	     	                //action log
	     	                    UriRouter.logJumpStat(bean.from,"jump_search_");
	     	                }
	                	}
	                }
	            }else if("action_roi_download".equals(action)){
	            	AppInfo appBean = (AppInfo)intent.getSerializableExtra("app_bean");
	            	// Without an "app_bean" extra, this action does nothing.
	            	if(null!=appBean){
	            		String fileName = DownloadPaths.getDirByType(appBean.resType);
			            // The unique id packs 2, the resource type and the version id. The file
			            // location comes from the directory for that resource type.
			            RPPDTaskInfo taskData = DownloadTaskFactory.createHiddenTask(
			            		DownloadTaskFactory.packUniqueId(2,appBean.resType,appBean.versionId),
								fileName, appBean.downUrl, null, appBean.resName, 
								appBean.resType, appBean.appId, appBean.versionName, 
								appBean.versionCode, appBean.packageName);
			            // If no task is created, neither the task nor the click log is written.
			            if (taskData != null) {
			            	taskData.setActionType(14);
			            	
			                TaskManager.getInstance().createTask(taskData);

			                // Records a "down" click on the push popup, with the app's type, id,
			                // name and version id, and the application channel as frameTrac.
			                ClickLog cLog = new ClickLog();
			                cLog.module = "popup";
			                cLog.page = "push_popup";
			                cLog.clickTarget = "down";
			                cLog.resType = ResTypeConverter.getResTypeName(appBean.resType);
			                cLog.resId = String.valueOf(appBean.appId);
			                cLog.resName = appBean.resName;
			                cLog.packId = String.valueOf(appBean.versionId);
			                cLog.frameTrac = PPApplication.getChannel();
			                AppStatisticsManager.write(cLog);
			            }
	            	}
	            	
	            }
			}
		}
	}

	@Override
	protected void processClick(View v, Bundle bundle) {
	}

	@Override
	protected BaseFragment getDefaultFragment() {
		// Only key_fg_id 41 yields a fragment. A missing or different id returns null.
		int type = -1;
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("key_fg_id", type);
		}

		BaseFragment fragment = null;
		if (type >= 0) {
			switch (type) {

                case 41:
                    fragment = new ExternalDialogFragment();
                    break;
				default:
					break;
			}
		}

		return fragment;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
