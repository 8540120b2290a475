package com.pp.assistant.fragment;

import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * The detail page of an explore (info flow) item. startSource tells where it was opened from
 * (extra "key_info_flow_start_source"), for the way back and the statistics.
 */
public class InfoFlowFragment extends CommonWebFragment {

    public int startSource = -1;

    @Override
    protected void onArgumentsSeted(android.os.Bundle bundle) {
        super.onArgumentsSeted(bundle);
        startSource = bundle.getInt("key_info_flow_start_source", startSource);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "info_flow";
    }

    @Override
    public String getPVName(int frameIndex) {
        return "info_flow_detail";
    }
}
