package com.pp.assistant.fragment.base;

import com.pp.assistant.bean.resource.ad.PPAdBean;

final class LinkAdRunnable implements Runnable {
    final BaseViewFragment fragment;
    final PPAdBean adBean;

    LinkAdRunnable(BaseViewFragment fragment, PPAdBean adBean) {
        this.fragment = fragment;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        // A link ad carries another ad in its data; that ad is opened like a clicked one.
        if (!fragment.checkFrameStateInValid()) {
            fragment.onItemAdClick(adBean, 0);
        }
    }
}
