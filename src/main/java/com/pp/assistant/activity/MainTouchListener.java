/*
 * Touch listener for the main activity's splash area. It consumes touches without effect while the
 * splash layout carries a tag. Otherwise it feeds each event to the gesture detector and tracks
 * isDragging across down, up and cancel. On release, it picks an action from the splash image's
 * vertical scale and the press length.
 */
package com.pp.assistant.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pp.assistant.PPApplication;
import com.pp.assistant.openscreen.ImmersionHelper;

final class MainTouchListener implements android.view.View.OnTouchListener {

    final PPMainActivity mainActivity;
    final GestureDetector gestureDetector;

    MainTouchListener(PPMainActivity mainActivity, GestureDetector gestureDetector) {
        this.mainActivity = mainActivity;
        this.gestureDetector = gestureDetector;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // While the splash layout is tagged, the touch is consumed here
        if (mainActivity.splashLayout.getTag() != null) {
            return true;
        }
        // The detector sees every untagged event, including actions the switch below ignores.
        gestureDetector.onTouchEvent(motionevent);
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_UP:
                long downTime = motionevent.getDownTime();
                long pressDuration = motionevent.getEventTime() - downTime;
                // Example: a release at full scale after a 300 ms press attaches the immersion
                // helper and disables it. A press of 500 ms or more falls through to the checks
                // below.
                if (mainActivity.splashImage.getScaleY() == mainActivity.maxDragY && pressDuration < 500L) {
                    ImmersionHelper.attach(mainActivity);
                    ImmersionHelper.setEnabled(false);
                } else
                if (mainActivity.splashImage.getScaleY() == mainActivity.minDragY) {
                    PPApplication.post(new TouchTapRunnable(this));
                    PPApplication.removeCallbacks(mainActivity.autoHideTask);
                } else
                if ((mainActivity.splashImage.getScaleY() != mainActivity.maxDragY || mainActivity.isFlinging) && mainActivity.autoHideTask != null) {
                    mainActivity.touchLayout.post(mainActivity.autoHideTask);
                }
                mainActivity.isDragging = false;
                // Returning false leaves the event unconsumed by this listener.
                return false;

            case MotionEvent.ACTION_DOWN:
                mainActivity.isDragging = true;
                return false;

            case MotionEvent.ACTION_CANCEL:
                mainActivity.isDragging = false;
                return false;
        }
        return false;
    }
}
