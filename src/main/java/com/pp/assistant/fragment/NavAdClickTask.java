package com.pp.assistant.fragment;

import android.view.View;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * An ad tapped on a home page; clickTarget names its place ("nav" unless the page says another).
 * ChoiceAdClickTask, GameHomeCategoryAdTask and GameHomeNavAdTask name it on their pages.
 */
class NavAdClickTask implements Runnable {
    final BaseFragment fragment;
    final PPAdBean adBean;
    final View view;
    final String clickTarget;

    NavAdClickTask(BaseFragment fragment, PPAdBean adBean, View view) {
        this(fragment, adBean, view, "nav");
    }

    NavAdClickTask(BaseFragment fragment, PPAdBean adBean, View view, String clickTarget) {
        this.fragment = fragment;
        this.adBean = adBean;
        this.view = view;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        // Runs on a worker thread: the ad that was tapped, with its place and frame trac.
        ClickLog clickLog = fragment.newClickLog(clickTarget);
        clickLog.resType = String.valueOf(adBean.type);
        clickLog.resId = String.valueOf(adBean.resId);
        clickLog.resName = adBean.resName;
        clickLog.position = String.valueOf(view.getId());
        clickLog.frameTrac = fragment.getFrameTrac(adBean);
        AppStatisticsManager.write(clickLog);
    }
}
