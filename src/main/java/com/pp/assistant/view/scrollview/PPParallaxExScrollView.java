/*
 * Adds a parallax background to PPHorizontalScrollView: a drawable wider than the screen is drawn
 * shifted by scrollX / parallaxFactor, so it moves more slowly than the content. initParallaxSize
 * sizes the drawable from the screen width and must run before setBackgroundDrawable, which copies
 * those sizes into the bounds. onMeasure then derives parallaxFactor from how far the content
 * overflows the screen.
 */
package com.pp.assistant.view.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pp.assistant.PPApplication;

public class PPParallaxExScrollView extends PPHorizontalScrollView
{

    /** 滚动监听 */
    private OnScrollListener onScrollListener;

    private Drawable backgroundDrawable;

    private int parallaxHeight;

    private int parallaxWidth;

    private float parallaxFactor;

    private float parallaxRange;

    public PPParallaxExScrollView(Context context)
    {
        this(context, null);
    }

    public PPParallaxExScrollView(Context context, AttributeSet attr)
    {
        super(context, attr);
        this.parallaxFactor = 3.0F;
    }

    public final void initParallaxSize()
    {
        int width = PPApplication.getScreenWidth(getContext());
        // For a 1080 px screen this gives a range of 149.99, a width of 1229 and a height of 719.
        this.parallaxRange = (0.13888F * width);
        this.parallaxWidth = (int) (width + this.parallaxRange);
        this.parallaxHeight = (int) (0.58536F * this.parallaxWidth);
    }

    @Override
    public Drawable getBackground()
    {
        return backgroundDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (this.backgroundDrawable != null)
        {
            Drawable drawable = this.backgroundDrawable;
            // The on-screen shift against the viewport is scrollX - scrollX / factor; with 920 px
            // of overflow and a factor of 1.163, a full scroll moves the drawable 129 px.
            float dx = getScrollX() / this.parallaxFactor;
            canvas.translate(dx, 0.0F);
            drawable.draw(canvas);
            canvas.translate(-dx, 0.0F);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentWidth = getChildAt(0).getMeasuredWidth();
        int width = PPApplication.getScreenWidth(PPApplication
                .getAppContext());
        float dx = contentWidth - width;
        if ((contentWidth != 0) && (dx > 0))
            this.parallaxFactor = (1.0F + this.parallaxRange / dx);
        // Content narrower than the screen still gets the full screen width and the parallax
        // height; an empty child (width 0) keeps the platform size.
        if ((width > contentWidth) && (contentWidth > 0))
            setMeasuredDimension(width, this.parallaxHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // super also notifies the inherited ScrollListener, so both listeners hear each offset.
        super.onScrollChanged(l,t,oldl,oldt);

        if (this.onScrollListener != null)
        {
            this.onScrollListener.onScrolled(l);
        }
    }

    @Deprecated
    public void setBackgroundDrawable(Drawable d)
    {
        if (this.backgroundDrawable != d) {
            // Layout is requested only when going from no drawable to one; swapping one drawable
            // for another only redraws.
            boolean needsRequestLayout = this.backgroundDrawable == null;
            this.backgroundDrawable = d;
            if (this.backgroundDrawable != null)
                this.backgroundDrawable.setBounds(0, 0, this.parallaxWidth,
                        this.parallaxHeight);
            if (needsRequestLayout)
                requestLayout();
            invalidate();
        }
    }

    public void setOnScrollChangeListener(OnScrollListener scrollListener)
    {
        this.onScrollListener = scrollListener;
    }

    public interface OnScrollListener
    {
        void onScrolled(int offsetX);
    }
}
