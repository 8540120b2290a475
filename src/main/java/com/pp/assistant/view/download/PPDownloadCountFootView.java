/*
 * Draws a spinning icon while the view is attached to a window. Each draw rotates the bitmap 5
 * degrees further about a pivot at half the width, scales it to the view's width, lifts it by a
 * bottom offset and schedules the next frame 30 ms later. The angle falls from 400 until it drops
 * below 190, then jumps back to 400, so only part of a turn is shown before it restarts. Scale and
 * pivot come from the first changed layout.
 */
package com.pp.assistant.view.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pp.assistant.R;

public class PPDownloadCountFootView extends View {

    //đây là cái xoay

    private Bitmap icon;
    private Paint iconPaint;
    private Matrix iconMatrix;

    private float bottomOffset;
    private float iconScale;
    private float pivotX;
    private float pivotY;

    private boolean spinning;
    private int angle = 400;
    private boolean laidOut;


    public PPDownloadCountFootView(Context context, AttributeSet xmlAttrs) {
        this(context, xmlAttrs, 0);
    }

    public PPDownloadCountFootView(Context context, AttributeSet xmlAttrs, int defStyle) {
        super(context, xmlAttrs, defStyle);
        spinning = false;
        TypedArray arr = getContext().obtainStyledAttributes(xmlAttrs, R.styleable.PPDownloadCountFootView);


        icon = BitmapFactory.decodeResource(getResources(), R.drawable.download_count_foot_icon);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconMatrix = new Matrix();

        // Attribute 0 is the bottom offset and defaults to the 5 dp dimension. Attribute 1, when
        // set, replaces the default icon bitmap.
        bottomOffset = arr.getDimensionPixelSize(0, (int) getResources().getDimension(
                R.dimen.dp_5));
        Drawable iconDrawable = arr.getDrawable(1);
        if (iconDrawable != null) {
            icon = (iconDrawable == null) ? null : ((BitmapDrawable) iconDrawable).getBitmap();
        }
        arr.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The icon spins while the view is in a window.
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        spinning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (spinning) {

            // Example: starting at 400, the 43rd frame draws at 185, below 190, and the angle then
            // resets. At a 30 ms delay that is at least about 1.3 s per cycle.
            angle = angle - 5;
            iconMatrix.reset();
            iconMatrix.postScale(iconScale, iconScale);
            iconMatrix.postRotate(angle, pivotX, pivotY);
            iconMatrix.postTranslate(0.0F, -bottomOffset);
            canvas.drawBitmap(icon, iconMatrix, iconPaint);
            if (angle < 190) {
                angle = 400;
            }
            // The redraw loop continues only while spinning. Detaching clears the flag, so the
            // loop stops at the next draw.
            postInvalidateDelayed(30);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Scale and pivot are set once, on the first changed layout, so a later size change keeps
        // the first values. The pivot is the centre of a square whose side is the width.
        if (changed && !laidOut) {
            int w = this.getMeasuredWidth();
            this.laidOut = true;
            this.iconScale = (1F * w / icon.getWidth());
            pivotX = this.getMeasuredWidth() / 2;
            pivotY = this.getMeasuredWidth() / 2;
        }
    }

}
