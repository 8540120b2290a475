package com.pp.assistant.appdetail.ui;

import android.view.View;
import android.widget.ScrollView;

import com.lib.eventbus.EventBus;
import com.pp.assistant.R;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.appdetail.video.ScrollAlphaEvent;

/**
 * Fades a detail page's title (pp_tv_title) in as the page scrolls past its header, turns the
 * status bar dark once the title is mostly in, and posts each new alpha as a ScrollAlphaEvent.
 */
public class AppDetailScrollHelper extends AppDetailHeaderHelper {
    private final PPBaseActivity activity;
    private final View titleView;
    private boolean titleEnabled = true;
    private float alpha = -1f;

    public AppDetailScrollHelper(PPBaseActivity activity, View contentView) {
        this.activity = activity;
        this.titleView = contentView.findViewById(R.id.pp_tv_title);
    }

    /** False leaves the title as it is while the page scrolls. */
    public void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
    }

    public void onScrollChanged(ScrollView view, int scrollY) {
        float newAlpha = getHeaderAlpha(scrollY);
        if (newAlpha == alpha) {
            return;
        }
        alpha = newAlpha;
        if (titleEnabled && titleView != null) {
            titleView.setAlpha(newAlpha);
        }
        activity.setStatusBarDarkMode(newAlpha >= 0.5f ? 1 : 0);
        EventBus.getDefault().post(new ScrollAlphaEvent(newAlpha));
    }
}
