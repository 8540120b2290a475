package com.pp.assistant.fragment.base;

final class LoadingDelayRunnable implements Runnable {
    final BaseViewFragment fragment;
    final int frameIndex;

    LoadingDelayRunnable(BaseViewFragment fragment, int frameIndex) {
        this.fragment = fragment;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void run() {
        // Shows the loading state only if no answer came in the meantime.
        if (!fragment.checkFrameStateInValid() && fragment.getFrameInfo(frameIndex).isLoading()) {
            fragment.hideErrorView(frameIndex);
            fragment.showLoadingView(frameIndex);
        }
    }
}
