/*
 * Logs the opening of an updatable app's detail page, reusing the fragment's click log for the app
 * bean.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

final class ChoiceWifiUpdateTask implements Runnable {
    final ChoiceFragment fragment;
    final UpdateAppBean appBean;

    ChoiceWifiUpdateTask(ChoiceFragment fragment, UpdateAppBean appBean) {
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void run() {
        // The app's detail page was opened from the choice page; logged as "wifi_update".
        ClickLog clickLog = fragment.getClickLog(appBean);
        // Only this target sets it apart from ChoiceUpdateDetailTask, which logs the same kind of
        // open.
        clickLog.clickTarget = "wifi_update";
        AppStatisticsManager.write(clickLog);
    }
}
