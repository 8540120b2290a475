/*
 * Sizes itself from the width it is given, with height equal to width times aspectRatio, and
 * measures its children with those exact sizes.
 */
package com.pp.assistant.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PPItemAodView extends RelativeLayout
{
    private float aspectRatio = 0.8667f;

    public PPItemAodView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Example: width 300 with ratio 0.8667 gives 260.01, which the int cast cuts to 260; a
        // ratio of 1 gives a square.
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * aspectRatio));
        width = getMeasuredWidth();
        int height = (int)(width * aspectRatio);

        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY));
    }

    public void setAspectRatio( float aspectRatio )
    {
        this.aspectRatio = aspectRatio;
    }
}
