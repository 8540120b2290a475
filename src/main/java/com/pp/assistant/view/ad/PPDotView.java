/*
 * Draws the children, then cuts two transparent circles centred on the bottom-left and
 * bottom-right corners of the view with id tr_tag_one_unit. The clearing happens inside a saved
 * layer that is merged back afterwards; without that view the children draw normally.
 */
package com.pp.assistant.view.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;

public class PPDotView extends RelativeLayout
{
    private static final int radius = DisplayUtil.dpToPx(4.5);

    private View anchorView;

    public PPDotView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The lookup runs again in onFinishInflate, after the XML children have been added.
        this.findAnchorView();
    }

    private void findAnchorView()
    {
        anchorView = this.findViewById(R.id.tr_tag_one_unit);
    }

    // 在锚点视图底部两角挖出透明圆
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (null != anchorView)
        {
            // CLEAR wipes pixels of this offscreen layer only, which restoreToCount then merges
            // back, so the holes show what is behind the view.
            int count = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas
                    .getHeight(), 255, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);

            super.dispatchDraw(canvas);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // getLeft and getTop are relative to the anchor's parent; for example, left 10, top 20
            // and height 30 put both centres at y 50, at x 10 and at 10 plus the width.
            int left = anchorView.getLeft();
            int top = anchorView.getTop() + anchorView.getHeight();
            canvas.drawCircle(left, top, radius, paint);
            canvas.drawCircle(left + anchorView.getWidth(), top, radius, paint);

            canvas.restoreToCount(count);
        }
        else
        {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        this.findAnchorView();
    }
}
