/*
 * Animation listener that restores a detail state view when an animation ends. It clears the
 * view's animating flag, hides the state text, and shows the status text, action view and progress
 * button again.
 */
package com.pp.assistant.view.state;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class HighDetailFinishListener implements AnimationListener {
    final PPAppHighDetailStateView view;

    HighDetailFinishListener(PPAppHighDetailStateView view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation) {
        // This clears the same flag that HighDetailSwitchListener raises at animation start.
        view.hasAnimated = false;
        view.stateTextView.setVisibility(View.INVISIBLE);
        view.mStatusTextView.setVisibility(View.VISIBLE);
        view.mActionView.setVisibility(View.VISIBLE);
        view.mBtnProgress.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
