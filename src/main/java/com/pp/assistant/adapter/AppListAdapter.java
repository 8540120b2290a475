package com.pp.assistant.adapter;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * A plain list of apps of one resource type (0 soft, 1 game), as the rank frames show them.
 * With showRank each row's name starts with its place.
 */
public class AppListAdapter extends BaseListAdapter {

    public final byte resourceType;
    public final boolean showRank;

    public AppListAdapter(FragmentHost fragment, FrameInfo info, byte resourceType, boolean showRank) {
        super(fragment, info);
        this.resourceType = resourceType;
        this.showRank = showRank;
    }

    @Override
    protected void bindRow(android.view.View row, com.lib.common.bean.BaseBean bean, int position) {
        super.bindRow(row, bean, position);
        if (showRank) {
            android.widget.TextView title = (android.widget.TextView) ((android.view.View[]) row
                    .getTag(com.pp.assistant.R.id.pp_content_list))[1];
            title.setText((position + 1) + ". " + title.getText());
        }
    }
}
