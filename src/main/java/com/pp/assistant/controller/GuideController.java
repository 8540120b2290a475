package com.pp.assistant.controller;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pp.assistant.R;
import com.pp.assistant.guide.GuideTarget;
import com.pp.assistant.manager.SettingsManager;

/**
 * The hint that points new users at the explore tab. It shows until the user has dismissed it
 * twice ("feature_tab_click_count" reaches 2) or opened that tab from it.
 */
public final class GuideController {

    static final int EXPLORE_TAB = 3;
    static final int DONE_COUNT = 2;

    public boolean showing;
    /**
     * The tab being selected, set by the main screen before it switches.
     */
    public int selectedTab;
    public View guideView;
    /**
     * Opens the explore tab of its host when the hint is tapped.
     */
    public View.OnClickListener clickHandler;

    public GuideController(View rootView) {
        if (!(rootView instanceof FrameLayout)) {
            return;
        }
        TextView hint = new TextView(rootView.getContext());
        hint.setText(R.string.feature_guide_hint);
        clickHandler = new GuideTarget();
        hint.setOnClickListener(clickHandler);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        ((FrameLayout) rootView).addView(hint, params);
        guideView = hint;
        showing = true;
    }

    public static boolean shouldShow() {
        return SettingsManager.getInstance().getInt("feature_tab_click_count") < DONE_COUNT;
    }

    /**
     * A click while the hint shows closes it and is counted; returns whether it was consumed.
     */
    public boolean handleClick(int viewId) {
        if (!showing) {
            return false;
        }
        SettingsManager settings = SettingsManager.getInstance();
        int count = selectedTab == EXPLORE_TAB ? DONE_COUNT : settings.getInt("feature_tab_click_count") + 1;
        settings.newEditor().putInt("feature_tab_click_count", count).save();
        hide();
        return true;
    }

    /**
     * Back closes a showing hint; returns whether it did.
     */
    public boolean onBackPressed() {
        if (!showing) {
            return false;
        }
        hide();
        return true;
    }

    private void hide() {
        showing = false;
        if (guideView != null && guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
    }
}
