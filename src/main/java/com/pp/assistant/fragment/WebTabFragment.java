package com.pp.assistant.fragment;

import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * The main screen's explore tab when its configuration holds a single H5 page: that page, with
 * the "url" and "title" arguments PPMainActivity sets.
 */
public class WebTabFragment extends CommonWebFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "explore";
    }

    @Override
    public String getPVName(int frameIndex) {
        return "explore_web";
    }

    @Override
    public void onTabDoubleClick() {
        // A tap on the selected tab scrolls the page back to its top.
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
        }
    }
}
