package com.pp.assistant.fragment;

/**
 * The feedback page, a web page opened by FeedbackActivity.
 */
public class FeedbackFragment extends WaWaWebFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "feedback";
    }

    @Override
    public String getPVName(int frameIndex) {
        return "feedback";
    }
}
