package com.pp.xfw.windowmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pp.assistant.PPApplication;

/**
 * Adds views to and removes them from the app's window manager, for tips floating over the
 * screens.
 */
public final class WindowManagerCompat {

    private static WindowManager getWindowManager() {
        return (WindowManager) PPApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static void addView(View view, ViewGroup.LayoutParams params) {
        getWindowManager().addView(view, params);
    }

    public static void removeView(View view) {
        getWindowManager().removeView(view);
    }
}
