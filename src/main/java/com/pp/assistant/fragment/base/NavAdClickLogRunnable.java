/*
 * Writes one "nav_ad" click log when run, built by the fragment from the ad, with the ad's slot
 * position added as text.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.ad.PPAdBean;

final class NavAdClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final int position;
    final PPAdBean adBean;

    NavAdClickLogRunnable(BaseViewFragment fragment, int position, PPAdBean adBean) {
        this.fragment = fragment;
        this.position = position;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        ClickLog clickLog = fragment.newAdClickLog("nav_ad", adBean);
        // The position is stored as a string, e.g. slot 3 becomes "3".
        clickLog.position = String.valueOf(position);
        AppStatisticsManager.write(clickLog);
    }
}
