/*
 * Animation listener that hides the detail view's action view once an animation finishes. Start
 * and repeat events are ignored.
 */
package com.pp.assistant.view.state;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class HighDetailHideListener implements AnimationListener {
    final PPAppHighDetailStateView view;

    HighDetailHideListener(PPAppHighDetailStateView view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the action view's layout space, so the views around it
        // do not shift.
        view.mActionView.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
