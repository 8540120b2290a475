/*
 * Draws a download glyph as one stroked path whose points are fractions of the padded content
 * area, so the icon and its stroke scale with the view.
 */
package com.pp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download icon of the header: an arrow pointing down onto a tray, drawn in white in the
 * view's bounds.
 */
public class DownIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DownIndicatorView(Context context) {
        this(context, null);
    }

    public DownIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins keep the arrow tip and the tray corners soft at any stroke width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = getWidth() - getPaddingLeft() - getPaddingRight();
        final float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        final float left = getPaddingLeft();
        final float top = getPaddingTop();
        final float cx = left + w / 2;
        // The stroke is a twelfth of the shorter side, but at least 1px, so a 48x48 content area
        // gives a 4px stroke.
        paint.setStrokeWidth(Math.max(1f, Math.min(w, h) / 12));
        // The path is reused across draws, so it must be cleared first or each frame would add to
        // the previous segments.
        path.reset();
        // the shaft and the head of the arrow
        path.moveTo(cx, top + h * 0.1f);
        path.lineTo(cx, top + h * 0.65f);
        path.moveTo(left + w * 0.3f, top + h * 0.45f);
        path.lineTo(cx, top + h * 0.65f);
        path.lineTo(left + w * 0.7f, top + h * 0.45f);
        // the tray
        path.moveTo(left + w * 0.15f, top + h * 0.7f);
        path.lineTo(left + w * 0.15f, top + h * 0.9f);
        path.lineTo(left + w * 0.85f, top + h * 0.9f);
        path.lineTo(left + w * 0.85f, top + h * 0.7f);
        canvas.drawPath(path, paint);
    }
}
