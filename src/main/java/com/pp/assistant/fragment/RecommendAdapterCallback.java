package com.pp.assistant.fragment;

final class RecommendAdapterCallback implements Runnable {
    final SoftHomeFragment fragment;

    RecommendAdapterCallback(SoftHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The recommend ad adapter changed its rows; they are bound again shortly.
        if (!fragment.checkFrameStateInValid()) {
            fragment.scheduleRefresh();
        }
    }
}
