package com.pp.assistant.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pp.assistant.PPApplication;

/**
 * The small preference file of the crash reporting ("pp_crash_prefs"). Every put of the editor
 * is written at once.
 */
public final class PrefsHelper {

    private static SharedPreferences prefs;
    private static Editor editor;

    /**
     * Opens the file on the first call; later calls do nothing.
     */
    public static synchronized void init() {
        if (prefs == null) {
            prefs = PPApplication.getAppContext().getSharedPreferences("pp_crash_prefs", Context.MODE_PRIVATE);
            editor = new Editor();
        }
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static Editor getEditor() {
        return editor;
    }

    public static final class Editor {

        public Editor putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
            return this;
        }
    }
}
