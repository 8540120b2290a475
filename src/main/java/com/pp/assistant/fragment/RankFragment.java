package com.pp.assistant.fragment;

import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.AppListAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;

/**
 * A rank of apps of one resource type (argument "resourceType"): order 8 the most searched
 * (command 64), order 9 the fastest rising (63), any other order the month's most downloaded
 * (65). The rows are numbered.
 */
public class RankFragment extends ResourceListFragment {

    private byte order;

    @Override
    protected void onArgumentsSeted(android.os.Bundle bundle) {
        super.onArgumentsSeted(bundle);
        order = bundle.getByte("order", (byte) 0);
    }

    @Override
    public CharSequence getCurrPageName() {
        return order == 9 ? "rank_raise" : (order == 8 ? "rank_search" : "rank_month");
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new AppListAdapter(this, info, resourceType, true);
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = order == 9 ? 63 : (order == 8 ? 64 : 65);
        info.addArg("resourceType", resourceType);
        info.addArg("order", order);
        info.addArg("flags", 193);
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
