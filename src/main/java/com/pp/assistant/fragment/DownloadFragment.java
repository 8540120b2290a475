package com.pp.assistant.fragment;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.DownloadManagerAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * The download tasks the download service keeps, unfinished first as the store lists them.
 */
public class DownloadFragment extends RowListFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "down";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "down_manage";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new DownloadManagerAdapter(this, info);
    }

    /** The tasks of the store; nothing to ask the server for. */
    protected List<RPPDTaskInfo> loadTasks() {
        return TaskStore.getInstance().getTasksByType(0, 0);
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<RPPDTaskInfo> tasks = loadTasks();
        PPBaseAdapter adapter = getFrameAdapter(frameIndex);
        if (tasks.isEmpty()) {
            finishLoadingFailure(frameIndex, 0);
            return;
        }
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).setData(tasks);
        }
        finishLoadingSuccess(frameIndex);
    }
}
