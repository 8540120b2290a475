package com.pp.assistant.fragment;

import android.view.View;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.ad.PPAdBean;

final class GameHomeCategoryAdTask implements Runnable {
    final GameHomeFragment fragment;
    final PPAdBean adBean;
    final View view;

    GameHomeCategoryAdTask(GameHomeFragment fragment, PPAdBean adBean, View view) {
        this.fragment = fragment;
        this.adBean = adBean;
        this.view = view;
    }

    @Override
    public final void run() {
        // Runs on a worker thread: the category_top ad that was tapped, with its place and frame trac.
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = "category_top";
        clickLog.resType = String.valueOf(adBean.type);
        clickLog.resId = String.valueOf(adBean.resId);
        clickLog.resName = adBean.resName;
        clickLog.position = String.valueOf(view.getId());
        clickLog.frameTrac = fragment.getFrameTrac(adBean);
        AppStatisticsManager.write(clickLog);
    }
}
