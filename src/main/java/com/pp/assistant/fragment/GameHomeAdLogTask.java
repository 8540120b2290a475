package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.ad.PPAdBean;

final class GameHomeAdLogTask implements Runnable {
    final GameHomeFragment fragment;
    final String clickTarget;
    final PPAdBean adBean;

    GameHomeAdLogTask(GameHomeFragment fragment, String clickTarget, PPAdBean adBean) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        // An ad of the home page that was tapped; clickTarget names its place, e.g. "nav".
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = clickTarget;
        clickLog.resType = "ad";
        clickLog.resId = String.valueOf(adBean.resId);
        clickLog.resName = adBean.resName;
        AppStatisticsManager.write(clickLog);
    }
}
