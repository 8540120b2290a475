/*
 * Sizes an ImageView to a fixed width-to-height ratio, read from XML or set in code, and can paint
 * a dark-to-clear vertical gradient over the top half. onMeasure derives one side from the other
 * and stores the gradient height and width that onDraw uses, so the gradient only appears after a
 * ratio-based measure.
 */
package com.pp.assistant.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pp.assistant.R;

/**
 * 带有比例的ImageView
 *
 */
public class RatioImageView extends ImageView {

    private int ratioWidth;
    private int ratioHeight;
    private final int gradientStartColor = 0x66000000;
    private final int gradientEndColor = 0x000000;
    private Paint gradientPaint;
    private int gradientHeight;
    private int measuredWidth;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indices 0 and 1 are the first two attributes of the RatioImageView styleable; a missing
        // value defaults to 0, which leaves the ratio off.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratioWidth = array.getInt(0, 0);
        ratioHeight = array.getInt(1, 0);
        array.recycle();
    }

    /**
     * 设置比例
     * @param ratioWidth  比例宽
     * @param ratioHeight 比例高
     */
    public final void setRatio(int ratioWidth, int ratioHeight) {
        // Takes effect on the next measure pass; no layout is requested here.
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public boolean showGradient;

    private LinearGradient gradient;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // gradientHeight is only set by a ratio-based measure, so without a ratio nothing is
        // painted even when showGradient is true.
        if (showGradient && gradientHeight > 0) {

            // The shader is built once, with the gradientHeight of the first draw, and reused
            // afterwards.
            if (gradient == null) {
                // 渐变
                gradient = new LinearGradient(0, 0, 0, gradientHeight,
                        gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            }
            if (gradientPaint == null) {
                gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            gradientPaint.setShader(gradient);
            canvas.drawRect(0, 0, measuredWidth, gradientHeight, gradientPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (ratioWidth <= 0 || ratioHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example: a 16:9 ratio with a 1080 px width gives ratio 1.777…, height (int)(1080 /
            // 1.777…) = 607 and gradientHeight 303.
            float ratio = (float) ratioWidth / ratioHeight;

            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Width wins when both specs carry a size; height drives width only when the width
            // spec size is 0.
            if (measuredWidth > 0) {
                measuredHeight = (int) (measuredWidth / ratio);
            } else if (measuredHeight > 0) {
                measuredWidth = (int) (measuredHeight * ratio);
            }

            setMeasuredDimension(measuredWidth, measuredHeight);
            gradientHeight = measuredHeight / 2;
        }

        // Set on both paths so the gradient rectangle in onDraw spans the width spec size.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

}
