/*
 * Passes each frame's animated value to the main activity as the splash layout scale.
 */
package com.pp.assistant.activity;

import android.animation.ValueAnimator;

final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    final PPMainActivity activity;

    AnimatorUpdateHandler(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, because any other type throws ClassCastException
        // on this cast.
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        activity.setSplashlayoutScale(fraction);
    }
}
