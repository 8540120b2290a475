package com.pp.assistant.accessibility;

import android.content.Context;

import com.pp.assistant.PPApplication;

/**
 * What the app's accessibility service last reported about itself, kept in the preferences
 * "accessibility" under "state": 1 running, 0 stopped, -1 never reported. Without a report the
 * system's settings are asked instead.
 */
public final class AccessibilityState {

    static final String PREFS = "accessibility";
    static final String KEY_STATE = "state";

    public static boolean enabled;

    private static int state = -1;

    public static void update() {
        state = PPApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS)
                .getInt(KEY_STATE, -1);
        enabled = state == 1;
    }

    public static boolean useSystemSetting() {
        return state < 0;
    }
}
