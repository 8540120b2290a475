/*
 * Writes one click log for the "download all" action of a recommended set. The choice fragment
 * builds the log under the target name, and the log is tagged with the set's id and the number of
 * tasks queued.
 */
package com.pp.assistant.fragment;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

import java.util.List;

final class ChoiceBatchDownloadLogTask implements Runnable {
    final ChoiceFragment fragment;
    final int modelADId;
    final List<RPPDTaskInfo> tasks;

    ChoiceBatchDownloadLogTask(ChoiceFragment fragment, int modelADId, List<RPPDTaskInfo> tasks) {
        this.fragment = fragment;
        this.modelADId = modelADId;
        this.tasks = tasks;
    }

    @Override
    public final void run() {
        // One log for the "download all" button of a recommended set, with the number queued.
        ClickLog clickLog = fragment.newClickLog("i_rec_a_key2_down");
        clickLog.resId = String.valueOf(modelADId);
        // A null list is logged as "0"; three queued tasks are logged as "3".
        clickLog.position = String.valueOf(tasks == null ? 0 : tasks.size());
        AppStatisticsManager.write(clickLog);
    }
}
