package com.pp.assistant.fragment;

import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * A web page opened in the default fragment activity (id 51), with its "url" and "title"
 * arguments.
 */
public class WebDetailFragment extends CommonWebFragment {

    @Override
    public String getPVName(int frameIndex) {
        return "web_detail";
    }
}
