/*
 * Writes a "show" event log for the automatic install prompt. ChoicePromptLogTask logs the taps on
 * it under the same module and page.
 */
package com.pp.assistant.fragment;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

final class ChoicePromptTask implements Runnable {
    final ChoiceFragment fragment;

    ChoicePromptTask(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The automatic install prompt was put on screen.
        EventLog eventLog = new EventLog();
        eventLog.module = "choice";
        eventLog.page = "auto_install_prompt";
        eventLog.action = "show";
        AppStatisticsManager.write(eventLog);
    }
}
