/*
 * Standalone page hosting a VideoPlayFragment that receives the intent's extras as arguments. It
 * reports that it needs video playback and uses immersion dark mode 1, without the default
 * immersion status bar or its background. It logs a push click when started with a push bean.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.video.fragment.VideoPlayFragment;

import java.io.Serializable;

/**
 * 显示视频新页面 是一个专门的页面
 */
public class VideoNewPageActivity extends PPBaseFragmentActivity {
    /**
     * Public flag, true unless set from outside this class.
     */
    public boolean autoPlay = true;

    @Override
    protected void processClick(View v, Bundle bundle) { }

    @Override
    protected boolean needPlayVideo() {
        return true;
    }

    @Override
    protected BaseFragment getDefaultFragment() {
        BaseFragment fragment = new VideoPlayFragment();
        // Arguments are set only when extras exist, so the fragment can start without any.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        return fragment;
    }

    @Override
    public int getImmersionDarkmode() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getStartArguments();
        if (extras != null) {
            Serializable pushBean = extras.getSerializable("pushBean");
            // getInt gives 0 when no click position was passed.
            int noti_position = extras.getInt("notifi_click_position");
            if (pushBean != null) {
                PPPushBean.logClickEvent((PPPushBean) pushBean, noti_position);
            }
        }
    }

    @Override
    public boolean needImmersionStatusBarBackground() {
        return false;
    }

    @Override
    public boolean needDefaultImmersionStatusBar() {
        return false;
    }
}
