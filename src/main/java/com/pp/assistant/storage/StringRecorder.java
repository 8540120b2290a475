package com.pp.assistant.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the strings the app records, each with the time it was last recorded, in the preferences
 * file "string_recorder".
 */
public final class StringRecorder {

    private static StringRecorder instance;

    private final SharedPreferences prefs;

    private StringRecorder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("string_recorder", Context.MODE_PRIVATE);
    }

    public static synchronized StringRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new StringRecorder(context);
        }
        return instance;
    }

    public void record(String value) {
        if (value != null) {
            prefs.edit().putLong(value, System.currentTimeMillis()).apply();
        }
    }
}
