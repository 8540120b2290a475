/*
 * Defers a page-view record: when run, it asks the fragment's getPVLog for the log of the stored
 * page name and module and hands the result to AppStatisticsManager.write.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.PageViewLog;

final class PVLogTask implements Runnable {
    final BaseFragment fragment;
    final String pageName;
    final CharSequence module;

    PVLogTask(BaseFragment fragment, String pageName, CharSequence module) {
        this.fragment = fragment;
        this.pageName = pageName;
        this.module = module;
    }

    @Override
    public final void run() {
        PageViewLog pageViewLog = fragment.getPVLog(pageName, module);
        AppStatisticsManager.write(pageViewLog);
    }
}
