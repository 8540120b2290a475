package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class ScanClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;

    ScanClickLogRunnable(BaseViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = "scan";
        AppStatisticsManager.write(clickLog);
    }
}
