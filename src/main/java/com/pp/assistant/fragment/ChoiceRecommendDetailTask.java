/*
 * Logs the opening of a recommended app's detail page. The choice fragment builds a click log from
 * the app bean, and only the target is replaced before the log is written.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.app.PPAppBean;

final class ChoiceRecommendDetailTask implements Runnable {
    final ChoiceFragment fragment;
    final PPAppBean appBean;

    ChoiceRecommendDetailTask(ChoiceFragment fragment, PPAppBean appBean) {
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void run() {
        // The app's detail page was opened from the choice page; logged as "i_rec_a_key2_app".
        ClickLog clickLog = fragment.getClickLog(appBean);
        // This overwrites whatever target getClickLog set, so these opens are counted apart from
        // the fragment's other app clicks.
        clickLog.clickTarget = "i_rec_a_key2_app";
        AppStatisticsManager.write(clickLog);
    }
}
