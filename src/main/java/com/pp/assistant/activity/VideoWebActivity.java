/*
 * CommonWebActivity variant without the title bar decor, showing a VideoWebFragment.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.VideoWebFragment;

public class VideoWebActivity extends CommonWebActivity {

    @Override
    public boolean isShowDecorView() {
        return false;
    }

    @Override
    public BaseFragment getDefaultFragment() {
        return new VideoWebFragment();
    }
}
