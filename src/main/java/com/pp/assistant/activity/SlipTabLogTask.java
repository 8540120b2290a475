/*
 * Writes a click log for page slip_tab with the action given at construction. The module name
 * comes from the fragment stored for the main activity's current tab.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.fragment.base.BaseFragment;

final class SlipTabLogTask implements Runnable {
    final PPMainActivity activity;
    final String action;

    SlipTabLogTask(PPMainActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        ClickLog log = new ClickLog();
        BaseFragment baseFragment = activity.fragments.get(activity.currentTab);
        // When no fragment is stored for the current tab, the module stays unset and the log is
        // still written.
        if (baseFragment != null) {
            log.module = baseFragment.getCurrModuleName().toString();
        }
        log.page = "slip_tab";
        log.action = action;
        AppStatisticsManager.write(log);
    }
}
