package com.pp.assistant.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.config.AdDataParser;
import com.pp.assistant.fragment.base.ActivityLauncher;

/**
 * Reads the wdj:// links that other apps open (wdj://jump/down?appId=&packageName=&ch=, and the
 * ad and search links that PPExternalDialogActivity reads itself) and opens the ad they carry.
 */
public final class UriRouter {

    /** Logs each link and what it was read into. */
    public boolean debug;

    /**
     * A download link: the app of its "appId" (with "packageName" and the channel "ch"); null when
     * it names no app.
     */
    public static AdRouteBean parseDown(Uri uri) {
        Integer appId = AdDataParser.parseId(uri.getQueryParameter("appId"));
        if (appId == null) {
            return null;
        }
        AdRouteBean bean = new AdRouteBean();
        bean.appId = appId;
        bean.packageName = uri.getQueryParameter("packageName");
        bean.channel = uri.getQueryParameter("ch");
        return bean;
    }

    /**
     * Opens the ad where its type says: 0, 1 and 8 the detail of the app its data names, 10 the
     * web page its data holds. Other types open nothing from outside the app.
     */
    public void openAd(Activity activity, PPAdBean adBean) {
        switch (adBean.type) {
            case 0:
            case 1:
            case 8: {
                Integer appId = AdDataParser.parseId(adBean.data);
                if (appId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appId", appId);
                    bundle.putByte("resourceType", (byte) adBean.type);
                    if (adBean.resName != null) {
                        bundle.putString("key_app_name", adBean.resName);
                    }
                    ActivityLauncher.startActivity(activity, AppDetailActivity.class, bundle);
                }
                break;
            }
            case 10:
                if (!TextUtils.isEmpty(adBean.data)) {
                    ActivityLauncher.startWebActivity(activity, CommonWebActivity.class, adBean.data, adBean.resName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs that a link of the kind prefix names ("jump_down_", "jump_ad_", ...) came from from.
     */
    public static void logJumpStat(String from, String prefix) {
        ClickLog log = new ClickLog();
        log.module = "jump";
        log.page = "external";
        log.clickTarget = prefix + from;
        AppStatisticsManager.write(log);
    }
}
