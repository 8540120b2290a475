package com.pp.assistant.fragment;

import android.text.TextUtils;

import com.lib.common.bean.BaseBean;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The high-speed download page (HighSpeedActivity): the download that another app hands over
 * (the arguments "ex_url", "ex_path" and "ex_fname" as the browser helper hands one, and "ex_id",
 * its id with that app) as a high-speed task, in a PPAppHighSpeedStateView that starts, follows
 * and installs it. Once the downloaded package is installed the page is listed again (refresh).
 */
public class HighSpeedFragment extends RowListFragment {

    private RPPDTaskInfo task;

    @Override
    protected String getTitleName() {
        return getString(R.string.title_high_speed);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "high_speed";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "high_speed";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new BaseListAdapter(this, info) {
            @Override
            protected int getRowLayout(BaseBean bean) {
                return R.layout.pp_item_high_speed;
            }
        };
    }

    @Override
    public void loadFrame(int frameIndex) {
        if (task == null && !TextUtils.isEmpty(mArgs.getString("ex_url"))) {
            task = DownloadTaskFactory.createHighSpeedTask(mArgs.getString("ex_url"), mArgs.getString("ex_path"),
                    mArgs.getString("ex_fname"), mArgs.getString("ex_id"));
        }
        List<BaseBean> rows = new ArrayList<BaseBean>();
        if (task != null) {
            // once started, the download store's task is the one to follow
            RPPDTaskInfo stored = TaskStore.getInstance().findTask(task.getUniqueId());
            rows.add(stored != null ? stored : task);
        }
        showRows(frameIndex, rows);
    }

    /** Lists the page again. */
    public void refresh() {
        loadFrame(getCurrFrameIndex());
    }
}
