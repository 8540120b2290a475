package com.pp.assistant.adapter;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The online games frame of the game home page.
 */
public class OnlineAdapter extends BaseListAdapter {

    public OnlineAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }
}
