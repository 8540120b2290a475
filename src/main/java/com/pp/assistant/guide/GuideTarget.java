package com.pp.assistant.guide;

import android.view.View;

import com.pp.assistant.activity.base.PPBaseActivity;

/**
 * The click on the feature guide's hint. Once the home screen has taken a guide click it is the
 * host, and the hint's clicks go through the host's click handling; before that a click just
 * closes the hint.
 */
public final class GuideTarget implements View.OnClickListener {

    public PPBaseActivity host;

    @Override
    public void onClick(View v) {
        if (host != null) {
            host.onClick(v);
        } else {
            v.setVisibility(View.GONE);
        }
    }
}
