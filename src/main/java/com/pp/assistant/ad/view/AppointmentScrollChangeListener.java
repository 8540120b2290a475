package com.pp.assistant.ad.view;

import android.widget.AbsListView;

import com.pp.assistant.view.scrollview.PPHorizontalScrollView;

/**
 * Keeps where the strip of bookable games was scrolled to, and logs the games shown once it rests.
 */
final class AppointmentScrollChangeListener implements PPHorizontalScrollView.ScrollListener {

    private final GameAppointmentAdView view;

    AppointmentScrollChangeListener(GameAppointmentAdView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(int offsetX) {
        if (view.recommendSet != null) {
            view.recommendSet.scrollLocationX = offsetX;
        }
    }

    /** State 4: the fling after the finger left has come to rest. */
    @Override
    public void onTouchStateChanged(int touchState) {
        if (touchState == 4) {
            view.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
