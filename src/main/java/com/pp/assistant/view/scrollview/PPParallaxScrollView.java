/*
 * A horizontal strip of recommended items drawn over a parallax background. Its sizes come from
 * the screen width at construction, so setBackgroundDrawable can be called any time after that.
 * onFinishInflate finds the content LinearLayout and left-pads it, onMeasure tunes parallaxFactor
 * from the content overflow, and onDraw shifts the drawable by scrollX / parallaxFactor. On every
 * scroll change, each child still near the viewport is passed to ExposureTracker.
 */
package com.pp.assistant.view.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ExRecommendSetBean;
import com.pp.assistant.huichuan.log.ExposureTracker;

public class PPParallaxScrollView extends HorizontalScrollView
{

    private int screenWidth;

    private int itemMargin;

    private int itemWidth;

    private Drawable backgroundDrawable;

    private int parallaxDrawableHeight;

    private int parallaxDrawableWidth;

    private LinearLayout contentLayout;

    private ExRecommendSetBean recommendSetBean;

    private float parallaxFactor;

    private float parallaxRange;

    private boolean needShowRank;

    private static final int ROUNDED_PADDING_FACTOR = Math.round(2.5F);

    public PPParallaxScrollView(Context context, AttributeSet attr)
    {
        super(context, attr);
        this.parallaxFactor = 3.0F;

        // The range and drawable size follow the same ratios as PPParallaxExScrollView: a 1080 px
        // screen gives 149.99, 1229 and 719.
        int screenWidth = PPApplication.getScreenWidth(PPApplication.getAppContext());
        this.parallaxRange = (0.13888F * screenWidth);

        this.parallaxDrawableWidth = (int) (screenWidth + this.parallaxRange);
        this.parallaxDrawableHeight = (int) (0.58536F * this.parallaxDrawableWidth);

        this.itemMargin = DisplayUtil.dpToPx(14.0);
        this.itemWidth = DisplayUtil.dpToPx(82.0);
        // Kept for the exposure bound in onScrollChanged; it is taken from this view's context,
        // whereas the other screen-size reads use the application context.
        this.screenWidth = PPApplication.getScreenWidth(context);
    }

    public Drawable getBackground()
    {
        return this.backgroundDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (this.backgroundDrawable != null)
        {
            Drawable backgroundDrawable = this.backgroundDrawable;
            float finalX = getScrollX() / this.parallaxFactor;
            canvas.translate(finalX, 0.0F);
            backgroundDrawable.draw(canvas);
            canvas.translate(-finalX, 0.0F);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Falls back to the first child when no view with hs_layout exists; onScrollChanged needs
        // contentLayout set, so the view has to be inflated from a layout.
        this.contentLayout = ((LinearLayout)findViewById(R.id.hs_layout));
        if (contentLayout == null)
        {
            contentLayout = (LinearLayout)getChildAt(0);
        }

        int screenWidth = PPApplication.getScreenWidth(PPApplication.getAppContext());

        int itemWidthAndMargin = itemMargin + itemWidth;

        // Leaves room for two and a half items at the right of the screen. If 14 dp and 82 dp come
        // to 42 and 246 px, a 1080 px screen gives 1080 - 720 = 360 px of left padding.
        int leftPadding = screenWidth - (int) (2.5F * itemWidthAndMargin);
        contentLayout.setPadding(leftPadding,0,0,0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentWidth = getChildAt(0).getMeasuredWidth();
        int screenWidth = PPApplication.getScreenWidth(PPApplication.getAppContext());
        float widthDiff = contentWidth - screenWidth;
        if ((contentWidth != 0) && (widthDiff > 0))
        {
            // With 2000 px of content on a 1080 px screen, the overflow of 920 gives a factor of
            // about 1.163.
            this.parallaxFactor = (1.0F + this.parallaxRange / widthDiff);
        }
        if ((screenWidth > contentWidth) && (contentWidth > 0))
        {
            setMeasuredDimension(screenWidth, this.parallaxDrawableHeight);
        }
    }

    @Override
    protected void onScrollChanged(int scrollLocationX, int top, int oldLeft, int oldTop)
    {
        super.onScrollChanged(scrollLocationX, top, oldLeft, oldTop);
        if (recommendSetBean != null)
        {
            recommendSetBean.scrollLocationX = scrollLocationX;
        }

        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++)
        {
           final View childView = contentLayout.getChildAt(i);
           Rect rect = new Rect();
           childView.getGlobalVisibleRect(rect);

            // A child counts as shown when its left edge lies between one item width left of the
            // screen and the screen's right edge, so a partly visible item at either side is
            // logged. It is logged again on each later scroll change while it stays in that band.
            boolean isShown = rect.left > -this.itemWidth &&  rect.left < screenWidth;
            if(isShown)
                ExposureTracker.logExposure(childView.getTag(), 0, 2);
        }
    }

    @Deprecated
    public void setBackgroundDrawable(Drawable d)
    {
        if (this.backgroundDrawable != d)
        {
            // Layout is requested only on the change from no drawable to one.
            boolean needsRequestLayout = this.backgroundDrawable == null;
            this.backgroundDrawable = d;
            if (this.backgroundDrawable != null)
            {
                this.backgroundDrawable.setBounds(0, 0, this.parallaxDrawableWidth, this.parallaxDrawableHeight);
            }
            if (needsRequestLayout)
            {
                requestLayout();
            }
            invalidate();
        }
    }

    public void setNeedShowRank(boolean needShowRank){
        this.needShowRank = needShowRank;
    }

}
