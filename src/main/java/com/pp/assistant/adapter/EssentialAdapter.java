package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The essential apps frame of the choice page (command 286) in "necessary mode".
 */
public class EssentialAdapter extends BaseListAdapter {

    public EssentialAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }

    /** The essential apps are recommended ones. */
    @Override
    protected int getRowLayout(BaseBean bean) {
        return bean instanceof ListAppBean ? R.layout.pp_item_app_list_recommend : super.getRowLayout(bean);
    }
}
