/*
 * Logs the opening of an updatable app's detail page from the update card. The fragment's click
 * log for the app is reused with only its target replaced.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

final class ChoiceUpdateDetailTask implements Runnable {
    final ChoiceFragment fragment;
    final UpdateAppBean appBean;

    ChoiceUpdateDetailTask(ChoiceFragment fragment, UpdateAppBean appBean) {
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void run() {
        // The app's detail page was opened from the choice page; logged as "update_recommend".
        ClickLog clickLog = fragment.getClickLog(appBean);
        // This is the same name that ChoiceUpdateClickTask uses as its page, so opens and button
        // taps on the card group together.
        clickLog.clickTarget = "update_recommend";
        AppStatisticsManager.write(clickLog);
    }
}
