package com.pp.assistant.fragment;

import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * The web page of the browser activities (WaWaWebDefaultActivity and its subclasses), with its
 * "url" and "title" arguments.
 */
public class WaWaWebFragment extends CommonWebFragment {

    @Override
    public String getPVName(int frameIndex) {
        return "browser";
    }
}
