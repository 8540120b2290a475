/*
 * Writes one click statistics record for the root dialog, with module dialog_box, page root_dialog
 * and the click target given at construction.
 */
package com.pp.assistant.view.state;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class RootDialogClickLogTask implements Runnable
{
    final PPPMStateView stateView;
    final String clickTarget;
    
    RootDialogClickLogTask(PPPMStateView stateView, String clickTarget) {
        this.stateView=stateView;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        ClickLog log = new ClickLog();
        log.module = "dialog_box";
        log.page = "root_dialog";
        log.clickTarget = this.clickTarget;
        AppStatisticsManager.write(log);
    }
}
