/*
 * Writes a click log in module "search". Its page is the fragment's current page name, read when
 * the task runs, and its target is the one given at construction.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class SearchClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String clickTarget;

    SearchClickLogRunnable(BaseViewFragment fragment, String clickTarget) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        ClickLog clickLog = new ClickLog();
        clickLog.module = "search";
        // String.valueOf turns a null page name into "null".
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = clickTarget;
        AppStatisticsManager.write(clickLog);
    }
}
