/*
 * Feeds each frame's animated value to setSplashScale. The animator must produce floats, since the
 * value is cast to Float.
 */
package com.pp.assistant.activity;

import android.animation.ValueAnimator;

final class SplashScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PPMainActivity activity;

    SplashScaleUpdateListener(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        PPMainActivity.setSplashScale(activity, ((Float) animation.getAnimatedValue()).floatValue());
    }
}
