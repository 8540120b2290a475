/*
 * RelativeLayout whose children stop receiving touches while touchable is false.
 */
package com.pp.assistant.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 用于控制触摸事件分发的layout
 */
public class TouchControlRelativeLayout extends RelativeLayout {

    private boolean touchable = true;

    public TouchControlRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchControlRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends the event to this layout's own onTouchEvent instead of the children;
        // that method is not overridden, so RelativeLayout's default handling applies.
        if (! touchable) {
            //消耗掉事件
            return true;
        } else {
            //默认事件分发
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
