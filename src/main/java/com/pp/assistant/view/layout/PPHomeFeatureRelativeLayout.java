/*
 * A RelativeLayout that tells parents it can scroll horizontally only in the negative direction,
 * and otherwise passes touches through to RelativeLayout. The one- and two-argument constructors
 * chain to the three-argument one, which reads the scaled touch slop from ViewConfiguration.
 */
package com.pp.assistant.view.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class PPHomeFeatureRelativeLayout extends RelativeLayout {

    private int touchSlop;

    public PPHomeFeatureRelativeLayout(Context context) {
        this(context, null);
    }

    public PPHomeFeatureRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPHomeFeatureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        configuration.getScaledMaximumFlingVelocity();
        configuration.getScaledMinimumFlingVelocity();
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returns true for -1 and false for 0 or 1, regardless of content or scroll position.
        return direction < 0;
    }

    private boolean flingEnabled;

    @TargetApi(19)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        StringBuilder sb = new StringBuilder("dispatchTouchEvent: ").append(MotionEvent.actionToString(ev.getAction()));
        boolean dispatch = super.dispatchTouchEvent(ev);
        return dispatch;
    }


    @TargetApi(19)
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        StringBuilder sb = new StringBuilder("onTouchEvent: ").append(MotionEvent.actionToString(ev.getAction()));
        // When flingEnabled is true the event is reported as consumed, though RelativeLayout's
        // handling is skipped. Otherwise RelativeLayout's own result is returned.
        return flingEnabled || super.onTouchEvent(ev);
    }

    public void setOnRightFligListener(OnRightFlingListener listener) {
    }

    public interface OnRightFlingListener {
    }
}
