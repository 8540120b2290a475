package com.pp.assistant.decorator;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

/**
 * Rounds the corners of a progress view: whatever the view draws after it (background bar,
 * progress, text) is clipped to a rounded rectangle over the area being drawn.
 */
public class ProgressDecorator implements ViewDecorator {

    private final float radius;

    private final Path path = new Path();

    private final Rect bounds = new Rect();

    public ProgressDecorator(int radius) {
        this.radius = radius;
    }

    /**
     * Readies a view for a decorator that clips: before Android 4.3 a hardware layer ignores
     * clipPath, so such a view draws in software.
     */
    public static void attach(View view) {
        if (Build.VERSION.SDK_INT < 18) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        view.invalidate();
    }

    @Override
    public void decorate(Canvas canvas) {
        clip(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        clip(canvas);
    }

    @Override
    public void onDispatchDraw(Canvas canvas) {
        clip(canvas);
    }

    private void clip(Canvas canvas) {
        if (!canvas.getClipBounds(bounds)) {
            return;
        }
        path.reset();
        path.addRoundRect(new RectF(bounds), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
