package com.pp.assistant.adapter;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The "rising" rank of the soft home page: the apps climbing fastest, in rank order.
 */
public class RiseAdapter extends AppListAdapter {

    public RiseAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info, (byte) 0, true);
    }
}
