package com.pp.assistant.ad.view;

import android.view.ViewTreeObserver;

/**
 * Logs the bookable games on screen once the strip is first drawn, then stops listening.
 */
final class AppointmentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final GameAppointmentAdView view;

    AppointmentPreDrawListener(GameAppointmentAdView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.itemContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        view.logVisibleItems();
        return true;
    }
}
