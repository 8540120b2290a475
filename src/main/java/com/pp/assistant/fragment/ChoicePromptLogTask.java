/*
 * Writes a click log for the choice module's automatic install prompt, with the tapped action as
 * the log's target.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class ChoicePromptLogTask implements Runnable {
    final ChoiceFragment fragment;
    final String action;

    ChoicePromptLogTask(ChoiceFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void run() {
        // A tap on the automatic install prompt: "click_cancel", "click_showup" or "click_open".
        ClickLog clickLog = new ClickLog();
        clickLog.module = "choice";
        clickLog.page = "auto_install_prompt";
        // The action is written exactly as the caller passed it; nothing here checks it against
        // the three expected values.
        clickLog.clickTarget = action;
        AppStatisticsManager.write(clickLog);
    }
}
