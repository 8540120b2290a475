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
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = clickTarget;
        clickLog.resType = "ad";
        clickLog.resId = String.valueOf(adBean.resId);
        clickLog.resName = adBean.resName;
        clickLog.frameTrac = fragment.getFrameTrac(adBean);
        AppStatisticsManager.write(clickLog);
    }
}
