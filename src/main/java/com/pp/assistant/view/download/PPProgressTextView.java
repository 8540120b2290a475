/*
 * Text view that paints a progress bar behind its text, either a filled rounded rectangle or a
 * ring, whenever progressMode is on. Progress is a percentage: setProgress stores it, derives
 * displayProgress through randomRatio, notifies the listener and redraws. ProgressAnimation,
 * started from setProgressAnimated, drives setProgress frame by frame. The background setters
 * switch between progress mode and a plain background, and an optional decorator draws before the
 * bar.
 */
package com.pp.assistant.view.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.pp.assistant.PPApplication;
import com.pp.assistant.view.font.FontTextView;

public class PPProgressTextView extends FontTextView {

    /**
     * Static, so all instances share one paint for the ring; the ring branch sets color, stroke
     * and style before each use.
     */
    protected static Paint arcPaint = new Paint();

    public interface OnProgressTextViewListener {
        /**
         * @param progress 进度值 0-100之间的float
         */
        public void onProgressChanged(PPProgressTextView view, float progress);
    }

    protected OnProgressTextViewListener progressListener;
    protected boolean animationEnabled = true;
    /**
     * When false, onDraw paints no bar and setProgressAnimated only stores the target.
     */
    protected boolean progressMode;
    protected int lowProgressColor;
    protected int highProgressColor;

    protected float progress;
    protected float displayProgress;
    /**displayProgress相对progress的比例*/
    protected float randomRatio = 1;

    /**圆角半径 */
    protected float roundRadius = 0;
    /**
     * Adds the displayProgress overlay in lowProgressColor on top of the rectangle bar.
     */
    protected boolean highlightEnabled;

    protected RectF progressRect = new RectF();
    /**区分进度条显示样式。1 矩形进度条 2 环形的进度条*/
    protected int progressType = 1;
    protected int circleColor;
    protected int insideColor;
    protected int circleStrokeWidth;

    public PPProgressTextView(Context context) {
        this(context, null);
    }

    public PPProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onProgressReset() {
    }

    /**
     * Outside progress mode the target is stored with no redraw and no listener call. In progress
     * mode an increase animates while the view is visible, for example 30 to 70 over the duration.
     * A decrease, an equal value or a hidden view cancels any running animation and jumps straight
     * there. fromProgress only decides the direction; the animation starts from the current
     * progress.
     */
    public final void setProgressAnimated(float fromProgress, float toProgress, int duration) {
        if (!progressMode) {
            progress = toProgress;
        } else if (toProgress > fromProgress && animationEnabled) {
            startAnimation(new ProgressAnimation(toProgress, duration));
        } else {
            clearAnimation();
            setProgress(toProgress);
        }
    }

    public void reset() {
        // setProgress(0) notifies the listener with 0 before the view is hidden.
        setProgress(0f);
        clearAnimation();
        setVisibility(GONE);
    }

    public final void enableHighlight() {
        this.highlightEnabled = true;
    }

    @Override
    public void clearAnimation() {
        // Forwards only when an animation is attached.
        if (this.getAnimation() != null) {
            super.clearAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (decorator != null) {
            decorator.onDispatchDraw(canvas);
        }
        super.dispatchDraw(canvas);
        if (decorator != null) {
            decorator.onDispatchDraw(canvas);
        }
    }

    public int getInsideColor() {
        return this.insideColor;
    }

    /**
     * Subclasses override this to paint the bar with their own paint; the base uses the text
     * paint.
     */
    protected Paint getRectPaint() {
        return getPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (decorator != null) {
            decorator.onDraw(canvas);
        }
        if (progressMode) {
            switch (progressType) {
                case 1: {
                    getRectPaint().setColor(highProgressColor);
                    progressRect.left = 0;
                    progressRect.top = 0;
                    // Bar width scales with progress: width 200 and progress 40 give right = 80.
                    // The highlight pass reuses the rect with displayProgress, so randomRatio 0.5
                    // gives 40.
                    progressRect.right = getWidth() * progress / 100;
                    progressRect.bottom = getHeight();
                    canvas.drawRoundRect(progressRect, roundRadius, roundRadius, getRectPaint());
                    if (highlightEnabled) {
                        getRectPaint().setColor(lowProgressColor);
                        progressRect.right = getWidth() * displayProgress / 100;
                        canvas.drawRoundRect(progressRect, roundRadius, roundRadius, getRectPaint());
                    }
                    break;
                }
                case 2: {
                    arcPaint.setAntiAlias(true);
                    // An insideColor of 0 skips the filled disc.
                    if (insideColor != 0) {
                        arcPaint.setColor(insideColor);
                        arcPaint.setStyle(Paint.Style.FILL);
                        // The radius comes from the width only, inset by half the stroke so the
                        // ring stays inside the view; the center uses both dimensions.
                        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - circleStrokeWidth) / 2,
                                arcPaint);
                    }

                    arcPaint.setColor(circleColor);
                    arcPaint.setStrokeWidth(circleStrokeWidth);
                    arcPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - circleStrokeWidth) / 2, arcPaint);
                    // The arc rect is inset by half the stroke so the arc traces the ring's center
                    // line.
                    progressRect.left = circleStrokeWidth/2;
                    progressRect.top  = circleStrokeWidth/2;
                    progressRect.right = getWidth() - circleStrokeWidth/2;
                    progressRect.bottom = getHeight() - circleStrokeWidth/2;
                    arcPaint.setColor(highProgressColor);
                    float sweepAngle = 360 * progress / 100;
                    // Starting at -90 puts zero at the top and sweeps clockwise: progress 25 gives
                    // a 90 degree sweep.
                    canvas.drawArc(progressRect, -90, sweepAngle, false, arcPaint);
                    break;
                }
            }
        }

        // The text is drawn last, over the bar.
        super.onDraw(canvas);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hidden views stop animating progress changes, so setProgressAnimated jumps instead.
        animationEnabled = visibility == View.VISIBLE;
    }

    public void setBGDrawable(Drawable drawable) {
        this.progressMode = false;
        // Progress is zeroed directly, without setProgress, so this triggers no listener call and
        // no redraw of its own.
        progress = 0;
        this.clearAnimation();
        setBackgroundDrawable(drawable);
    }

    public void setBGDrawableResource(int resId) {
        progressMode = false;
        progress = 0;
        this.clearAnimation();
        setBackgroundResource(resId);
    }
    
    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleStrokeWidth(int strokeWidth) {
        circleStrokeWidth = strokeWidth;
    }

    public void setHighProgressColor(int color) {
        this.highProgressColor = color;
    }

    public void setInsideColor(int color) {
        insideColor = color;
    }

    /**
     * Redraws with the progress colors set since the last draw.
     */
    public void refreshColors() {
        invalidate();
    }

    public void setLowProgressColor(int color) {
        this.lowProgressColor = color;
    }

    public void setOnProgressTextViewListener(OnProgressTextViewListener l) {
        progressListener = l;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The listener is called on every update, including each animation frame.
        displayProgress = this.progress * randomRatio;
        if (this.progressListener != null) {
            this.progressListener.onProgressChanged(this, this.progress);
        }
        invalidate();
    }

    public void setProgressBGDrawable(Drawable drawable) {
        this.progressMode = true;
        this.clearAnimation();
        // Reapplies the stored progress so displayProgress, the listener and a redraw all reflect
        // it in progress mode.
        this.setProgress(progress);
        setBackgroundDrawable(drawable);
    }

    public void setProgressBGResource(int resId) {
        this.progressMode = true;
        this.clearAnimation();
        this.setProgress(progress);
        setBackgroundResource(resId);
    }

    /**
     * 设置进度条圆角半径
     * @param radius dp值
     */
    public void setProgressRound(int radius){
        // Converts dp to px by density: radius 4 at density 3 gives 12 px.
        roundRadius = PPApplication.getDisplayMetrics2(PPApplication.getAppContext()).density * radius;
    }

    public void setProgressType(int type) {
        this.progressType = type;
    }

    public void setRandomRatio(float randomRatio) {
        this.randomRatio = randomRatio;
    }

    public class ProgressAnimation extends Animation {
        private float startProgress;
        private float targetProgress;

        public ProgressAnimation(float toProgress, int duration) {
            setDuration(duration);
            // The start is the view's progress when the animation is built, not the caller's
            // fromProgress.
            this.startProgress = progress;
            this.targetProgress = toProgress;
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // Runs the onProgressReset hook, empty in this class, on every frame before setting
            // the value; from 20 toward 80 at interpolated time 0.5, progress becomes 50.
            PPProgressTextView.this.onProgressReset();
            PPProgressTextView.this.setProgress(this.startProgress + interpolatedTime
                    * (this.targetProgress - this.startProgress));
        }
    }
    /**
     * Optional; when null, drawing skips it.
     */
    private com.pp.assistant.decorator.ViewDecorator decorator;

    public void setViewDecorator(com.pp.assistant.decorator.ViewDecorator decorator) {
        this.decorator = decorator;
    }
}
