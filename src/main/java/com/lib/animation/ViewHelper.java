/*
 * Static helpers that pass a view's alpha, vertical translation and horizontal and vertical scale
 * straight to the View's own setter or getter, with no checks or stored state, so callers set
 * these values through one class.
 */
package com.lib.animation;

import android.view.View;

/**
 * Static access to a view's alpha, translation and scale.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }
}
