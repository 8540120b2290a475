/*
 * Handles external download events carried by intents whose data URI has scheme wdj and host
 * uc_helper, choosing the action by the integer extra ex_event. Event 1000 dispatches with no
 * task, and event 1001 checks the URL, path and file-name extras before dispatching a newly
 * created download task. Event 1002 passes the intent to TaskConflictHandler. The method returns
 * true only for these three events; other events, a missing event or a different URI return false.
 */
package com.pp.assistant.manager.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pp.assistant.PPApplication;
import com.pp.assistant.addon.uc.ExDownloadDispatcher;
import com.pp.assistant.addon.uc.ExDownloadEventReceiver;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.stat.report.StatLogger;

/**
 * 处理 wdj://uc_helper 传入的外部下载事件
 */
public final class UcHelperEventHandler {

    public static boolean handleIntent(Intent argIntent, Uri argData) {
		boolean argHandled = false;
        if (argIntent != null && "wdj".equals(argData.getScheme()) && "uc_helper".equals(argData.getHost())) {
            // With no ex_event extra the value is -1, which matches no case, so the intent is
            // reported as not handled.
            int event = argIntent.getIntExtra("ex_event", -1);
            switch (event) {
                case 1000:
                    {
                        ExDownloadDispatcher.dispatch(null, false);
                        argHandled = true;
                        break;
                    }
                case 1001:
					{
						String url = argIntent.getStringExtra("ex_url");
						String fullPath = argIntent.getStringExtra("ex_path");
						String fileName = argIntent.getStringExtra("ex_fname");
						boolean isAdShowed = argIntent.getBooleanExtra("ex_is_ad_showed", false);
						// If any of the three extras is empty, an error task is posted and the bad
						// input is logged. The event still counts as handled, so the caller does
						// not process it again.
						if(TextUtils.isEmpty(url) || TextUtils.isEmpty(fullPath) || TextUtils.isEmpty(fileName)) {
							PPApplication.post(new ExDownloadErrorTask());
							StatLogger.logInvalidDownload(url, fileName, fullPath);
							argHandled = true;
							break;
						}
						
						//先查看pkg字段有没有
						String pkg = ExDownloadEventReceiver.getUrlParam(url, "pkg");
						// A pkg query parameter naming this app's own package is treated like
						// event 1000: the dispatcher runs with no task and nothing is downloaded.
						if(!TextUtils.isEmpty(pkg) && TextUtils.equals(AppLaunchHelper.getSelfPackageName(), pkg)) {
							ExDownloadDispatcher.dispatch(null, false);
							argHandled = true;
							break;
						}
						// URLs in the filter list get no task, but the method still returns true,
						// so the event is quietly consumed.
						boolean isOldFromFilterList = ExDownloadEventReceiver.isInFilterList(url);
						if(!isOldFromFilterList) {
							ExDownloadDispatcher.dispatch(ExDownloadEventReceiver.createTask(url, fullPath, fileName), isAdShowed);
						}
						argHandled = true;
						break;
					}
                case 1002:
                	{
                		new TaskConflictHandler(PPApplication.getAppContext()).handleIntent(argIntent);
                		argHandled = true;
                		break;
                	}
                default:
                    break;
            }
        }

        return argHandled;
    }
}
