package com.pp.assistant.ui;

import android.os.Build;

/**
 * How loading views are drawn. Where the status bar is translucent (API 19 and up) the pages of
 * the main screen lie under it, so a loading view takes the page's background color instead of
 * showing what is behind.
 */
public final class LoadingViewStyle {

    private LoadingViewStyle() {
    }

    public static boolean needTintBackground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
