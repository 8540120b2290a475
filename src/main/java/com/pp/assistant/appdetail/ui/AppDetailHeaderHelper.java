package com.pp.assistant.appdetail.ui;

import android.view.View;

/**
 * The header of a detail page (headerLayout, set once the header is made) and how far the page has
 * scrolled past it.
 */
public class AppDetailHeaderHelper {
    public View headerLayout;

    /** 0 while the header is fully in view, 1 once the scroll has passed its height. */
    protected float getHeaderAlpha(int scrollY) {
        if (headerLayout == null || headerLayout.getHeight() <= 0) {
            return scrollY > 0 ? 1f : 0f;
        }
        return Math.min(1f, Math.max(0f, (float) scrollY / headerLayout.getHeight()));
    }
}
