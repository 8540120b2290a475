/*
 * Watches the splash ValueAnimator. On start it puts a new tag object on the main activity's
 * splash layout. On end it posts an AnimationEndTask through PPApplication and then removes every
 * listener from the animator.
 */
package com.pp.assistant.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.pp.assistant.PPApplication;

final class AnimatorEndListener extends AnimatorListenerAdapter {

    final PPMainActivity activity;

    final ValueAnimator animator;

    AnimatorEndListener(PPMainActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        PPApplication.post(new AnimationEndTask(this));
        // The post comes first, then the update and end listeners are removed so the finished
        // animator no longer calls into these handlers.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Each start stores a fresh non-null object as the splash layout's tag.
        activity.splashLayout.setTag(new Object());
    }
}
