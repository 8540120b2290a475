package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.RasingRankAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The "rising" rank of the soft home page: the apps climbing fastest, in rank order.
 */
public class RiseAdapter extends AppListAdapter {

    public RiseAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info, (byte) 0, true);
    }

    /** An app of the rising ranking has a row of its own. */
    @Override
    protected int getRowLayout(BaseBean bean) {
        return bean instanceof RasingRankAppBean ? R.layout.pp_item_app_rising : super.getRowLayout(bean);
    }
}
