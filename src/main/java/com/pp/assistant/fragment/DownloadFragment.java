package com.pp.assistant.fragment;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * The download tasks the download service keeps, unfinished first as the store lists them.
 */
public class DownloadFragment extends ResourceListFragment {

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
        return new BaseListAdapter(this, info);
    }

    @Override
    protected boolean isLoadEnabled(int frameIndex) {
        return false;
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        // The tasks are local; loadFrame reads them from the task store.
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
