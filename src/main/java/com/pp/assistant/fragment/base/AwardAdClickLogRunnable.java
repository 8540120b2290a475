/*
 * Writes one ad click log when run, with the fixed click target "award", the fragment filling the
 * rest of the log from the ad.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.bean.resource.ad.PPAdBean;

final class AwardAdClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final PPAdBean adBean;

    AwardAdClickLogRunnable(BaseViewFragment fragment, PPAdBean adBean) {
        this.fragment = fragment;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        AppStatisticsManager.write(fragment.newAdClickLog("award", adBean));
    }
}
