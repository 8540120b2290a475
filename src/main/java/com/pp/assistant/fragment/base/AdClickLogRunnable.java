/*
 * Writes one ad click log when run, built by the fragment from the click target and the ad.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.ad.PPAdBean;

final class AdClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String clickTarget;
    final PPAdBean adBean;

    AdClickLogRunnable(BaseViewFragment fragment, String clickTarget, PPAdBean adBean) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        ClickLog clickLog = fragment.newAdClickLog(clickTarget, adBean);
        // Assigning the fragment's trace for this ad after building replaces any frameTrac value
        // newAdClickLog set.
        clickLog.frameTrac = fragment.getFrameTrac(adBean);
        AppStatisticsManager.write(clickLog);
    }
}
