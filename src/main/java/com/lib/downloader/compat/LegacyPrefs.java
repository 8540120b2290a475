package com.lib.downloader.compat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The old downloader's preferences. firstLaunch stays true until the old app has run once, in
 * which case there is nothing to migrate.
 */
public final class LegacyPrefs {

    private static LegacyPrefs instance;

    public final SharedPreferences preferences;

    public boolean firstLaunch;

    private LegacyPrefs(Context context) {
        preferences = context.getSharedPreferences("pp_download_pref", Context.MODE_PRIVATE);
        firstLaunch = preferences.getBoolean("first_launch", true);
    }

    public static synchronized LegacyPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LegacyPrefs(context);
        }
        return instance;
    }
}
