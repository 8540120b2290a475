/*
 * Listens to the splash shrink animation. Its start clears the drag flag, and its end or cancel
 * removes every listener from the held animator so none fires again from it. Only the end posts
 * the closed task.
 */
package com.pp.assistant.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class SplashAnimatorListener implements Animator.AnimatorListener {
    final PPMainActivity activity;
    final ValueAnimator animator;

    SplashAnimatorListener(PPMainActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The animation now moves the splash, so it no longer counts as being dragged.
        activity.isDragging = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The splash is fully shrunk: the header takes over its images on the next frame.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        PPMainActivity.postSplashClosedTask(activity);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled shrink only cleans up; no closed task is posted, so the splash stays where
        // it stopped.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
