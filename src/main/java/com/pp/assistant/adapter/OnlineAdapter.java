package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The online games frame of the game home page.
 */
public class OnlineAdapter extends BaseListAdapter {

    public OnlineAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }

    /** Online games are shown in game rows, with their tags. */
    @Override
    protected int getRowLayout(BaseBean bean) {
        return bean instanceof ListAppBean ? R.layout.pp_item_game : super.getRowLayout(bean);
    }
}
