package com.pp.assistant.fragment;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * The "downloading" tab of the download manager (LibActivity): the unfinished downloads, and the
 * answers LibActivity hands on to it.
 */
public class DownloadTabFragment extends DownloadFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "down_manage_tab";
    }

    @Override
    protected List<RPPDTaskInfo> loadTasks() {
        return TaskStore.getInstance().getTasksByType(0, 2);
    }
}
