/*
 * A FrameLayout that lets an optional ViewDecorator paint onto the canvas before the children are
 * drawn.
 */
package com.pp.assistant.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pp.assistant.decorator.ViewDecorator;

public class PPBaseFrameLayout extends FrameLayout {

    private ViewDecorator decorator;

    public PPBaseFrameLayout(Context context,
            AttributeSet attrs) {
        super(context, attrs);

    }

    public PPBaseFrameLayout(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The decorator draws first, so children drawn by super.dispatchDraw paint over it. With
        // no decorator set, drawing is that of a plain FrameLayout.
        if (decorator != null) {
            decorator.decorate(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 设置绘制装饰类
     * @param decorator
     */
    public void setViewDecorator(ViewDecorator decorator) {
        this.decorator = decorator;
    }
}
