package com.lib.cache;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.lib.view.drawable.ViewDrawHandler;

/**
 * Fades from its first layer to its second, and remembers the drawable it fades to, so the same
 * image is not faded in twice.
 */
final class CrossFadeDrawable extends TransitionDrawable {
    final ViewDrawHandler handler;
    private Drawable target;

    CrossFadeDrawable(ViewDrawHandler handler, Drawable[] layers) {
        super(layers);
        this.handler = handler;
        setCrossFadeEnabled(true);
    }

    static void setTarget(CrossFadeDrawable drawable, Drawable target) {
        drawable.target = target;
    }

    static Drawable getTarget(CrossFadeDrawable drawable) {
        return drawable.target;
    }
}
