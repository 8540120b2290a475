package com.pp.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.view.state.PPBaseStateView;

/**
 * The download manager's rows, one PPDMStateViewEx per task. At most one row at a time shows its
 * expand view (delete, details).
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

    /** Opens the expand view of the task's row, or closes it when it is open. */
    public void toggleExpandView(RPPDTaskInfo task) {
        expandedId = containExpandView(task) ? -1 : task.getUniqueId();
        notifyDataSetChanged();
    }

    @Override
    protected int getRowLayout(BaseBean bean) {
        return bean instanceof RPPDTaskInfo ? R.layout.pp_item_download_manager : super.getRowLayout(bean);
    }

    @Override
    protected PPBaseStateView createStateRow(int layout, int position, View convertView, ViewGroup parent) {
        PPBaseStateView row = super.createStateRow(layout, position, convertView, parent);
        BaseBean bean = items.get(position);
        if (bean instanceof RPPDTaskInfo) {
            row.findViewById(R.id.expand_view).setVisibility(
                    containExpandView((RPPDTaskInfo) bean) ? View.VISIBLE : View.GONE);
        }
        return row;
    }
}
