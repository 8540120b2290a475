package com.pp.assistant.fragment;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * The "download history" tab of the download manager (LibActivity): the finished downloads.
 */
public class UserDownRecordFragment extends DownloadFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "down_record";
    }

    @Override
    protected List<RPPDTaskInfo> loadTasks() {
        return TaskStore.getInstance().getTasksByType(0, 3);
    }
}
