package com.pp.assistant.addon.uc;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Adds a download handed over by the browser helper to the download list. Without a task (the
 * helper only opens the list, or the address is this app's own package) nothing is added.
 */
public final class ExDownloadDispatcher {

    public static void dispatch(RPPDTaskInfo task, boolean isAdShowed) {
        if (task == null) {
            return;
        }
        TaskManager.getInstance().createTask(task);
        EventLog log = new EventLog();
        log.module = "down";
        log.action = "ex_download";
        log.resName = task.getShowName();
        log.ex_a = task.getDUrl();
        // Whether the helper showed an ad before handing the download over.
        log.clickTarget = isAdShowed ? "1" : "0";
        AppStatisticsManager.write(log);
    }
}
