/*
 * Handles a tap on the booking button of one game in the appointment strip. Unless the game's
 * isSpecialGame holds, it places an order through GameAppointmentManager, releases the manager and
 * logs an "appoint" click with the gift bean.
 */
package com.pp.assistant.ad.view;

import android.view.View;

import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.gifbox.PPGiftInstalledAppBean;
import com.pp.assistant.manager.GameAppointmentManager;

/**
 * The button of a bookable game of the strip books it; a booked one does nothing.
 */
final class AppointmentButtonClickListener implements View.OnClickListener {

    private final GameAppointmentAdView view;
    private final ExRecommendSetAppBean app;
    private final PPGiftInstalledAppBean giftBean;

    AppointmentButtonClickListener(GameAppointmentAdView view, ExRecommendSetAppBean app, PPGiftInstalledAppBean giftBean) {
        this.view = view;
        this.app = app;
        this.giftBean = giftBean;
    }

    @Override
    public void onClick(View v) {
        // The early return skips both the order and the log.
        if (app.isSpecialGame()) {
            return;
        }
        GameAppointmentManager.get(view.getContext()).order(app.resId, app.resName, 1);
        // Each get is paired with a release around this single order call.
        GameAppointmentManager.release(view.getContext());
        GameAppointmentAdView.logAppointmentClick(giftBean, "appoint");
    }
}
