/*
 * Shows an integer that animates over half a second from the last value set to the new one,
 * writing each step as text, and tells the listener when the count ends. While movable, which is
 * the default, touches drag the view by changing its translation instead of reaching TextView.
 */
package com.pp.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A number badge. setCount counts the shown number up or down to the new value and then tells
 * the OnCountListener. A movable badge can be dragged about by a finger.
 */
public class PPCountTextView extends TextView {

    public interface OnCountListener {
        void onCountFinish();
    }

    private static final long COUNT_DURATION = 500L;

    private OnCountListener countListener;
    private ValueAnimator countAnimator;
    private int count;
    private boolean movable = true;
    private float lastTouchX;
    private float lastTouchY;

    public PPCountTextView(Context context) {
        super(context);
    }

    public PPCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.countListener = listener;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setCount(int newCount) {
        // Listeners are removed before cancel because cancel still ends the animator, which would
        // report a finish for a count that was replaced.
        if (countAnimator != null) {
            countAnimator.removeAllListeners();
            countAnimator.cancel();
        }
        // The start is the last target, not the number on screen: if a count from 3 to 10 is cut
        // off at 6 and then 12 is set, the text jumps to 10 and counts to 12.
        final int from = count;
        count = newCount;
        countAnimator = ValueAnimator.ofInt(from, newCount);
        // An unchanged count runs for zero time, so the text is still set and the listener is
        // still told.
        countAnimator.setDuration(from == newCount ? 0 : COUNT_DURATION);
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (countListener != null) {
                    countListener.onCountFinish();
                }
            }
        });
        countAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!movable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because coordinates relative to the view shift
                // as its translation changes during the drag.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                // Consuming the down event is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastTouchX);
                setTranslationY(getTranslationY() + event.getRawY() - lastTouchY);
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
