package com.pp.assistant.view.state;

import com.pp.assistant.R;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.config.DownloadTaskHelper;

final class DownloadTaskCallback implements DownloadTaskHelper.Callback
{
    final PPResStateView stateView;
    final RPPDTaskInfo taskInfo;
    
    DownloadTaskCallback(PPResStateView stateView, RPPDTaskInfo taskInfo) {
        this.stateView=stateView;
        this.taskInfo = taskInfo;
    }

    public final void onCheckFailed() {
        ToastUtil.showToast(R.string.no_network_connection);
    }

    /**
     * A lost temp file with confirmed set brings up the redownload dialog; otherwise the task is re-queried by
     * id, but only while the view still has a bound task.
     */
    public final void onCheckPassed(boolean confirmed) {
        if (this.taskInfo.isDTmpFileLost() && confirmed) {
            this.stateView.showFileLostDialog();
        } else if (this.stateView.getDTaskInfo() != null) {
            TaskManager.getInstance().startTask(this.taskInfo.getUniqueId());
        }
    }
}
