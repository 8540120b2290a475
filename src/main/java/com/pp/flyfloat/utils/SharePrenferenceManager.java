package com.pp.flyfloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The dex loading state kept across starts: the version whose dex files were loaded, the install
 * time they belong to and whether the extracted files must be made again.
 */
public class SharePrenferenceManager {

    private static final String PREFS_NAME = "flyfloat_dex";
    private static final String KEY_LOAD_DEX_VERSION = "load_dex_version_code";
    private static final String KEY_LAST_INSTALL_TIME = "last_install_time";
    private static final String KEY_DEX_PREPARE = "dex_prepare";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static int getLoadDexVersionCode(Context context) {
        return getPrefs(context).getInt(KEY_LOAD_DEX_VERSION, 0);
    }

    public static void setLoadDexVersionCode(Context context, int versionCode) {
        getPrefs(context).edit().putInt(KEY_LOAD_DEX_VERSION, versionCode).commit();
    }

    public static long getLastInstallTime(Context context) {
        return getPrefs(context).getLong(KEY_LAST_INSTALL_TIME, 0L);
    }

    public static void setLastInstallTime(Context context, long installTime) {
        getPrefs(context).edit().putLong(KEY_LAST_INSTALL_TIME, installTime).commit();
    }

    /**
     * Marks the extracted dex files as stale; the next MultiDex.install extracts them again.
     */
    public static void setDexPrepare(Context context) {
        getPrefs(context).edit().putBoolean(KEY_DEX_PREPARE, true).commit();
    }

    public static boolean isDexPrepare(Context context) {
        return getPrefs(context).getBoolean(KEY_DEX_PREPARE, false);
    }

    public static void clearDexPrepare(Context context) {
        getPrefs(context).edit().putBoolean(KEY_DEX_PREPARE, false).commit();
    }
}
