/*
 * Opens BookableDetailActivity for one game of the appointment strip, keyed by its resId, then
 * logs a "click_game" event with the gift bean. Unlike the button listener, it opens the page
 * whatever isSpecialGame says.
 */
package com.pp.assistant.ad.view;

import android.view.View;

import com.pp.assistant.activity.BookableDetailActivity;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.gifbox.PPGiftInstalledAppBean;

/**
 * A tap on a bookable game of the strip opens its booking page.
 */
final class AppointmentItemClickListener implements View.OnClickListener {

    /**
     * The view is only used for its Context when starting the activity.
     */
    private final GameAppointmentAdView view;
    private final ExRecommendSetAppBean app;
    private final PPGiftInstalledAppBean giftBean;

    AppointmentItemClickListener(GameAppointmentAdView view, ExRecommendSetAppBean app, PPGiftInstalledAppBean giftBean) {
        this.view = view;
        this.app = app;
        this.giftBean = giftBean;
    }

    @Override
    public void onClick(View v) {
        BookableDetailActivity.start(view.getContext(), app.resId);
        GameAppointmentAdView.logAppointmentClick(giftBean, "click_game");
    }
}
