package com.pp.assistant.view.state;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Marks the view as animating while the action button slides in, and shows the button when it
 * has arrived.
 */
final class HighDetailShowListener implements AnimationListener {
    final PPAppHighDetailStateView view;

    HighDetailShowListener(PPAppHighDetailStateView view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation) {
        view.hasAnimated = false;
        view.mActionView.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        view.hasAnimated = true;
    }
}
