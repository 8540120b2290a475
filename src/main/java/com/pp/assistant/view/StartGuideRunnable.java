/*
 * Posted by GuideAnimationListener after each fade chain ends; when run, it replays the guide
 * animation on that listener's view.
 */
package com.pp.assistant.view;

final class StartGuideRunnable implements Runnable {
    final GuideAnimationListener listener;

    StartGuideRunnable(GuideAnimationListener guideAnimationListener) {
        this.listener = guideAnimationListener;
    }

    @Override
    public final void run() {
        this.listener.guideView.playGuideAnimation();
    }
}
