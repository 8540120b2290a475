/*
 * Contract for a screen that supplies its root view, activity, status bar color and dark mode, and
 * flags for immersive status bar setup.
 */
package com.pp.assistant.y;

import android.app.Activity;
import android.view.ViewGroup;

public interface ImmersionBarHost {

    ViewGroup getRootView();

    Activity getChangeActivity();

    Integer getImmersionStatusBarColor();

    int getImmersionDarkmode();

    void initImmersionStatusBar();

    boolean needImmersionStatusBarBackground();

    boolean isShowDecorView();

    boolean needDefaultImmersionStatusBar();
}
