/*
 * Writes one click log for a tap on the update card, under the fragment's current module name and
 * the "update_recommend" page.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class ChoiceUpdateClickTask implements Runnable {
    final ChoiceFragment fragment;
    final String type;
    final String clickTarget;

    ChoiceUpdateClickTask(ChoiceFragment fragment, String type, String clickTarget) {
        this.fragment = fragment;
        this.type = type;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        // A tap on the update card: clickTarget names the button, type the card area.
        ClickLog clickLog = new ClickLog();
        // String.valueOf turns a null module name into the text "null" instead of throwing.
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = "update_recommend";
        clickLog.clickTarget = clickTarget;
        // The card area goes into resType, and the button goes into clickTarget.
        clickLog.resType = type;
        AppStatisticsManager.write(clickLog);
    }
}
