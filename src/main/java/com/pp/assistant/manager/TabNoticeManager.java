package com.pp.assistant.manager;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.DisplayUtil;

/**
 * The red dot on a main tab that tells of new content there. The configuration gives each tab a
 * notice version ("key_tab_notice_version_<tab>"); a version above the one last seen shows the
 * dot until the tab is opened.
 */
public final class TabNoticeManager {

    /**
     * Implemented by the screen with the tabs; the dot sits over the tab's right part.
     */
    public interface Listener {
        int getTabItemWidth();
    }

    private static final TabNoticeManager instance = new TabNoticeManager();

    public Listener listener;
    /**
     * The dot while it shows.
     */
    public View target;
    public int tabIndex;
    public boolean showing;

    private TabNoticeManager() {
    }

    public static TabNoticeManager getInstance() {
        return instance;
    }

    public void register(Listener listener, int tabIndex) {
        this.listener = listener;
        this.tabIndex = tabIndex;
    }

    /**
     * Shows the dot when the tab has a notice not seen yet (TabNoticeCheckTask).
     */
    public void check() {
        if (showing || !(listener instanceof Activity)) {
            return;
        }
        int version = ShareDataManager.getInstance().getInt("key_tab_notice_version_" + tabIndex, 0);
        if (version <= SettingsManager.getInstance().getPrefs().getInt("tab_notice_seen_" + tabIndex, 0)) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) listener).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int size = DisplayUtil.dpToPx(8);
        int tabWidth = listener.getTabItemWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = DisplayUtil.dpToPx(48) + tabWidth * tabIndex + tabWidth * 3 / 4;
        params.topMargin = DisplayUtil.dpToPx(8);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        View view = new View(content.getContext());
        view.setBackgroundDrawable(dot);
        content.addView(view, params);
        target = view;
        showing = true;
    }

    /**
     * The tab was opened: its dot goes and the current notice counts as seen.
     */
    public void clearNotice(int tab) {
        if (tab != tabIndex) {
            return;
        }
        int version = ShareDataManager.getInstance().getInt("key_tab_notice_version_" + tab, 0);
        SettingsManager.getInstance().newEditor().putInt("tab_notice_seen_" + tab, version).save();
        if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        target = null;
        showing = false;
    }
}
