package com.pp.assistant.controller;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Tells a forced click: the second click on the same view within 300 ms (a double tap), which
 * acts even where a single click would not.
 */
public final class ClickController {

    static final long DOUBLE_TAP_TIME = 300L;

    private static final SparseArray<Long> lastClickTimes = new SparseArray<Long>();

    public static synchronized boolean isForceClick(int viewId) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClickTimes.get(viewId);
        lastClickTimes.put(viewId, now);
        return last != null && now - last <= DOUBLE_TAP_TIME;
    }
}
