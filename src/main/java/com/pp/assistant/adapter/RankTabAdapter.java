package com.pp.assistant.adapter;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The rank frame of the choice page: the ranked apps of the rank lists, numbered.
 */
public class RankTabAdapter extends AppListAdapter {

    public RankTabAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info, (byte) 0, true);
    }
}
