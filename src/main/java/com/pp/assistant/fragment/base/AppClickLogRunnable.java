package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.bean.resource.app.PPAppBean;

final class AppClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final PPAppBean appBean;

    AppClickLogRunnable(BaseViewFragment fragment, PPAppBean appBean) {
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void run() {
        // The fragment fills the log with its module, page and the app's fields.
        AppStatisticsManager.write(fragment.getClickLog(appBean));
    }
}
