/*
 * Wraps one drawInto call of a ViewDrawHandler as a Runnable, so a view, its drawable and its
 * display options can be posted to the main thread as one unit.
 */
package com.lib.cache;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.lib.view.drawable.DisplayOptions;
import com.lib.view.drawable.ViewDrawHandler;

/**
 * Shows a drawable on its view from the main thread.
 */
final class DisplayRunnable implements Runnable {
    private final ViewDrawHandler handler;
    private final View view;
    private final Drawable drawable;
    private final DisplayOptions options;

    DisplayRunnable(ViewDrawHandler handler, View view, Drawable drawable, DisplayOptions options) {
        this.handler = handler;
        this.view = view;
        this.drawable = drawable;
        this.options = options;
    }

    @Override
    public final void run() {
        // Hands all three stored values over unchanged; how the drawable is placed is left to the
        // handler.
        handler.drawInto(view, drawable, options);
    }
}
