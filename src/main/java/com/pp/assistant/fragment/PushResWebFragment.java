package com.pp.assistant.fragment;

import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * A web page a push message opened.
 */
public class PushResWebFragment extends CommonWebFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "push";
    }

    @Override
    public String getPVName(int frameIndex) {
        return "push_web";
    }
}
