/*
 * Hosts the banner content inside the overlay window and slides it down from above its own height.
 * It reports touches to the DelayedToggler handler it shares with HeadsUpManager: code 2 on touch
 * down, and code 1 on lift or cancel.
 */
package com.pp.assistant.view.headsup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The window content of a heads-up banner: it slides the banner in from the top, and holds the
 * banner's timer while a finger is on it.
 */
final class HeadsUpView extends FrameLayout {

    private final DelayedToggler toggler;

    HeadsUpView(Context context, DelayedToggler toggler) {
        super(context);
        this.toggler = toggler;
    }

    void slideIn(View content) {
        addView(content);
        content.setVisibility(View.INVISIBLE);
        // MeasureSpec value 0 is UNSPECIFIED, so the content takes the height it wants; a 120 px
        // banner slides from translationY -120 to 0 in 250 ms.
        content.measure(0, 0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY",
                -content.getMeasuredHeight(), 0f);
        animator.setDuration(250);
        animator.addListener(new AnimationEndListener(this, content));
        content.setVisibility(View.VISIBLE);
        animator.start();
    }

    final void applyVisibility(View target, boolean visible) {
        target.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Overriding dispatch rather than onTouchEvent also sees touches that the clickable
        // content consumes; the event still goes on to super, so the tap reaches its click
        // listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                toggler.handler.sendEmptyMessage(2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                toggler.handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
