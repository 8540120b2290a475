package com.pp.assistant.stat.report;

import android.os.SystemClock;
import android.view.ViewGroup;

/**
 * Measures how long the search page takes from creation to its first layout; reported once per
 * process.
 */
public final class LayoutStatTracker {

    public static boolean reported;

    public LayoutListener layoutListener;

    public ViewGroup rootView;

    final long createTime = SystemClock.uptimeMillis();
}
