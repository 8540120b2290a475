package com.pp.assistant.fragment;

final class FirstFrameTask implements Runnable {
    final SoftHomeFragment fragment;

    FirstFrameTask(SoftHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The recommend frame came into view: its ad space is asked for.
        if (!fragment.checkFrameStateInValid()) {
            fragment.requestSpaceData();
        }
    }
}
