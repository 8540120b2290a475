package com.pp.assistant.fragment;

import com.lib.http.LoadingInfo;

/**
 * A batch list of recommended apps of one resource type (command 37).
 */
public class RecommendFragment extends ResourceListFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "recommend";
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 37;
        info.addArg("resourceType", resourceType);
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
