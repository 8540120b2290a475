package com.pp.assistant.adapter;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The essential apps frame of the choice page (command 286) in "necessary mode".
 */
public class EssentialAdapter extends BaseListAdapter {

    public EssentialAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }
}
