package com.pp.assistant.fragment;


/**
 * The page where a user reports an app, a web page of the browser activities.
 */
public class ReportWebFragment extends WaWaWebFragment {

    @Override
    public String getPVName(int frameIndex) {
        return "report_web";
    }
}
