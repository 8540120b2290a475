/*
 * Drives the splash by touch. A press marks a drag and cancels the pending auto-hide. A lift or
 * cancel either runs the shrink animation or posts the closed task at once.
 */
package com.pp.assistant.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class SplashTouchListener implements View.OnTouchListener {
    final PPMainActivity activity;
    final GestureDetector detector;

    SplashTouchListener(PPMainActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The detector scales the splash while it is dragged. Lifting the finger, or a fling,
        // lets the splash shrink into the header on its own.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.isDragging = true;
                if (activity.autoHideTask != null) {
                    // Removing the pending auto-hide keeps it from starting a shrink in the middle
                    // of a drag.
                    view.removeCallbacks(activity.autoHideTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.isDragging = false;
                activity.isFlinging = false;
                // For example, with minDragY 0.5 a splash at scale 0.8 is animated down, while one
                // at 0.4, or a missing image, is closed directly.
                if (activity.splashImage != null && activity.splashImage.getScaleY() > activity.minDragY) {
                    activity.createScrollAnimator().start();
                } else {
                    PPMainActivity.postSplashClosedTask(activity);
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the gesture
        // after ACTION_DOWN.
        return true;
    }
}
