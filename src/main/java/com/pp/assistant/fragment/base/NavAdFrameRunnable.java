package com.pp.assistant.fragment.base;

import com.pp.assistant.bean.resource.ad.PPAdBean;

final class NavAdFrameRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String tag;
    final int position;
    final PPAdBean adBean;

    NavAdFrameRunnable(BaseViewFragment fragment, String tag, int position, PPAdBean adBean) {
        this.fragment = fragment;
        this.tag = tag;
        this.position = position;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        // The page opened from a nav ad is traced as the tag plus the ad's id, e.g. "i_nav_1203".
        fragment.markNewFrameTrac(tag + adBean.resId);
    }
}
