package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.fragment.base.BaseFragment;

/** An ad of a home page that was tapped (GameHomeAdLogTask names it on the game home page). */
class AdStatTask implements Runnable {
    final BaseFragment fragment;
    final String clickTarget;
    final PPAdBean adBean;

    AdStatTask(BaseFragment fragment, String clickTarget, PPAdBean adBean) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        // An ad of the home page that was tapped; clickTarget names its place, e.g. "nav".
        AppStatisticsManager.write(fragment.newAdClickLog(clickTarget, adBean));
    }
}
