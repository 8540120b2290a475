/*
 * Runs the fragment's onViewInit for the stored frame index, but only when checkFrameStateInValid
 * is false and the root view exists; both are checked at run time.
 */
package com.pp.assistant.fragment.base;

final class ViewInitRunnable implements Runnable {
    final BaseViewFragment fragment;
    final int frameIndex;

    ViewInitRunnable(BaseViewFragment fragment, int frameIndex) {
        this.fragment = fragment;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void run() {
        if (!fragment.checkFrameStateInValid() && fragment.getRootView() != null) {
            fragment.onViewInit(frameIndex);
        }
    }
}
