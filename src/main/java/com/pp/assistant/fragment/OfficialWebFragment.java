package com.pp.assistant.fragment;


/**
 * An official site of an app, opened in the browser activity.
 */
public class OfficialWebFragment extends WaWaWebFragment {

    @Override
    public String getPVName(int frameIndex) {
        return "official_web";
    }
}
