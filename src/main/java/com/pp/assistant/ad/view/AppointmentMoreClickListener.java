package com.pp.assistant.ad.view;

import android.view.View;

/**
 * "More" of the strip opens the list of all bookable games (GameAppointmentListFragment, 54).
 */
final class AppointmentMoreClickListener implements View.OnClickListener {

    private final GameAppointmentAdView view;

    AppointmentMoreClickListener(GameAppointmentAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.fragment != null && view.fragment.getCurrActivity() != null) {
            view.fragment.getCurrActivity().startDefaultActivity(54, null);
        }
        GameAppointmentAdView.logMoreClick();
    }
}
