package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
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
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = "award";
        clickLog.resType = "ad";
        clickLog.resId = String.valueOf(adBean.resId);
        clickLog.resName = adBean.resName;
        AppStatisticsManager.write(clickLog);
    }
}
