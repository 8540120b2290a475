/*
 * Animation listener that marks the detail view as animating while an animation plays. On start it
 * raises hasAnimated and shows the state text. On end it clears the flag and calls showStateText.
 */
package com.pp.assistant.view.state;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class HighDetailSwitchListener implements AnimationListener {
    final PPAppHighDetailStateView view;

    HighDetailSwitchListener(PPAppHighDetailStateView view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation) {
        view.hasAnimated = false;
        view.showStateText();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        view.hasAnimated = true;
        view.stateTextView.setVisibility(View.VISIBLE);
    }
}
