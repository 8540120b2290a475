package com.pp.assistant.manager.handler;

import android.app.Activity;
import android.net.Uri;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.event.AppLaunchHelper;

/**
 * Back from a high-speed download that another app started: the user returns to that app (the
 * activity's referrer), and the way back is logged with its source.
 */
public final class HighSpeedBackHandler {

    public static boolean goBack(Activity activity, String source) {
        ClickLog log = new ClickLog();
        log.module = "high_speed";
        log.page = "high_speed";
        log.clickTarget = "back";
        log.source = source;
        AppStatisticsManager.write(log);
        Uri referrer = activity.getReferrer();
        if (referrer == null || !"android-app".equals(referrer.getScheme())) {
            return false;
        }
        String packageName = referrer.getHost();
        if (packageName == null || packageName.equals(activity.getPackageName())) {
            return false;
        }
        return AppLaunchHelper.launch(activity, packageName);
    }
}
