package com.pp.assistant.adapter;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The download manager's rows, one per task. At most one row at a time shows its expand view
 * (delete, details).
 */
public class DownloadManagerAdapter extends BaseListAdapter {

    /** The unique id of the task whose row is expanded, or -1. */
    private long expandedId = -1;

    public DownloadManagerAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    public boolean containExpandView(RPPDTaskInfo task) {
        return task.getUniqueId() == expandedId;
    }
}
