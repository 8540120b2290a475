package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The rank frame of the choice page: the ranked apps of the rank lists, numbered.
 */
public class RankTabAdapter extends AppListAdapter {

    public RankTabAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info, (byte) 0, true);
    }

    /** Each ranked app shows its place left of its icon. */
    @Override
    protected int getRowLayout(BaseBean bean) {
        return bean instanceof PPAppBean ? R.layout.pp_item_app_custom_rank : super.getRowLayout(bean);
    }
}
