/*
 * When the guide view's fade chain ends, this waits 600 ms on that view's message queue and then
 * replays the chain through StartGuideRunnable, which keeps the guide looping.
 */
package com.pp.assistant.view;

import pp.lib.videobox.anim.ViewAnimator;

final class GuideAnimationListener implements ViewAnimator.AnimationChain.Listener {
    final VideoPageGuideView guideView;

    GuideAnimationListener(VideoPageGuideView videoPageGuideView) {
        this.guideView = videoPageGuideView;
    }

    @Override
    public final void onAnimationEnd() {
        this.guideView.postDelayed(new StartGuideRunnable(this), 600L);
    }
}
