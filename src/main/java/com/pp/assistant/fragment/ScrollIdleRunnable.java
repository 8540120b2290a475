package com.pp.assistant.fragment;

final class ScrollIdleRunnable implements Runnable {
    final SoftHomeFragment fragment;

    ScrollIdleRunnable(SoftHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs once the list or pager has rested: the visible rows are bound again, so the
        // images skipped while scrolling are loaded.
        if (!fragment.checkFrameStateInValid() && fragment.getUserVisibleHint()) {
            fragment.refreshOnDataReady();
        }
    }
}
