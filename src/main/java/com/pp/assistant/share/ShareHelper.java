/*
 * Builds a ShareBean from an info flow video, using its title as both title and text and its uri
 * as the link. It opens the system chooser with that bean and then writes an explore video_share
 * event.
 */
package com.pp.assistant.share;

import android.app.Activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.ajs.bean.ShareBean;

/**
 * Shares an info flow video through the system's chooser and logs the share.
 */
public final class ShareHelper {

    public static void shareVideo(Activity activity, PPInfoFlowBean video, String page) {
        if (activity == null || video == null) {
            return;
        }
        ShareBean bean = new ShareBean();
        bean.title = video.title;
        bean.content = video.title;
        bean.url = video.uri;
        ShareManager.shareWithSystem(activity, bean);
        EventLog log = new EventLog();
        log.module = "explore";
        log.page = page;
        log.action = "video_share";
        log.resId = String.valueOf(video.id);
        log.resName = video.title;
        // The event is written even when no app took the share, because shareWithSystem reports
        // nothing back.
        AppStatisticsManager.write(log);
    }
}
