package com.pp.assistant.fragment.base;

import android.os.Bundle;

/**
 * A web page that plays media (web type 2): its player stops when the page is left.
 */
public class VideoWebFragment extends CommonWebFragment {

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        mWebType = 2;
    }

    @Override
    public String getPVName(int frameIndex) {
        return "video_web";
    }
}
