/*
 * Writes one app click log when run, taking the fragment's usual log for the app and changing only
 * its target.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.app.PPAppBean;

final class AwardAppClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final PPAppBean appBean;

    AwardAppClickLogRunnable(BaseViewFragment fragment, PPAppBean appBean) {
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void run() {
        ClickLog clickLog = fragment.getClickLog(appBean);
        // This overwrites whatever target getClickLog set, so these clicks are written under
        // "award_app".
        clickLog.clickTarget = "award_app";
        AppStatisticsManager.write(clickLog);
    }
}
