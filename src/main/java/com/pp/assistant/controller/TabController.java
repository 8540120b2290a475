package com.pp.assistant.controller;

import android.os.SystemClock;

/**
 * The tabs inside the home pages: a page change that follows a tap on a tab within half a second
 * was made by that tap, not by a swipe.
 */
public final class TabController {

    static final long CLICK_WINDOW = 500L;

    public interface ScrollStateListener {
        void onPagerScrollStateChanged(int scrollState);
    }

    private static volatile long lastTabClickTime;

    public static void onTabItemClick() {
        lastTabClickTime = SystemClock.uptimeMillis();
    }

    public static boolean isChangedByClick() {
        return SystemClock.uptimeMillis() - lastTabClickTime <= CLICK_WINDOW;
    }
}
