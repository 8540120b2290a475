/*
 * Opens the main activity's options menu and logs the tap under module and page menu with target
 * more.
 */
package com.pp.assistant.activity;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class MoreMenuClickTask implements Runnable {
    final PPMainActivity activity;

    MoreMenuClickTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The header's "more" button opens the option menu popup.
        if (!activity.isFinishing()) {
            activity.openOptionsMenu();
        }
        // Written even when the activity is finishing and the menu was not opened.
        ClickLog clickLog = new ClickLog();
        clickLog.module = "menu";
        clickLog.page = "menu";
        clickLog.clickTarget = "more";
        AppStatisticsManager.write(clickLog);
    }
}
