package com.pp.assistant.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pp.assistant.PPApplication;
import com.pp.assistant.openscreen.ImmersionHelper;

final class MainTouchListener implements android.view.View.OnTouchListener {

    final PPMainActivity mainActivity;
    final GestureDetector gestureDetector;

    MainTouchListener(PPMainActivity ppmainactivity, GestureDetector gesturedetector) {
        mainActivity = ppmainactivity;
        gestureDetector = gesturedetector;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // While the splash layout is tagged, the touch is consumed here
        if (mainActivity.splashLayout.getTag() != null) {
            return true;
        }
        gestureDetector.onTouchEvent(motionevent);
        switch (motionevent.getAction()) {
            case 1: // '\001'
                long l = motionevent.getDownTime();
                long l1 = motionevent.getEventTime() - l;
                if (mainActivity.splashImage.getScaleY() == mainActivity.maxDragY && l1 < 500L) {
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
                return false;

            case 0: // '\0'
                mainActivity.isDragging = true;
                return false;

            case 3: // '\003'
                mainActivity.isDragging = false;
                return false;
        }
        return false;
    }
}
