/*
 * On a successful import, writes one statistics event with action import_success and resource type
 * image. The event is identified by the download task's resource id and display name.
 */
package com.pp.assistant.view.state;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.importer.ResourceImporter;

final class ImportSuccessCallback implements ResourceImporter.ImportCallback
{
    final PPResStateView stateView;
    final RPPDTaskInfo taskInfo;
    
    ImportSuccessCallback(PPResStateView stateView, RPPDTaskInfo taskInfo) {
        this.stateView=stateView;
        this.taskInfo = taskInfo;
    }

    public final void onImportSuccess() {
        EventLog log = new EventLog();
        log.action = "import_success";
        log.resType = "image";
        // The resource id is stored in its string form, so an id of 1024 is logged as "1024".
        log.resId = new StringBuilder().append(this.taskInfo.getResId()).toString();
        log.resName = this.taskInfo.getShowName();
        AppStatisticsManager.write(log);
    }
}
