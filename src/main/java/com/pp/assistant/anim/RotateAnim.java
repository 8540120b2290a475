/*
 * Rotates a view about its center, where the center comes from the size passed to initialize and
 * each frame replaces the transformation's matrix with a rotation.
 */
package com.pp.assistant.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its center by the given degrees; reversed, it turns back from there to 0.
 */
public class RotateAnim extends Animation {

    private final float degrees;
    private final boolean reverse;
    private float centerX;
    private float centerY;

    public RotateAnim(float degrees, boolean reverse) {
        this.degrees = degrees;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Halving the view's own size gives the pivot, for example 100 by 40 px gives (50, 20);
        // applyTransformation needs initialize to have run first.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Reversed, progress runs from 1 down to 0, so 90 degrees at interpolated time 0.25 gives
        // 67.5 degrees.
        float progress = reverse ? 1f - interpolatedTime : interpolatedTime;
        t.getMatrix().setRotate(degrees * progress, centerX, centerY);
    }
}
