package com.taobao.tlog.adapter;

import android.util.Log;

/**
 * Stand-in for the TLog logging SDK's adapter (the maker's SDK, on no registry): the messages go to
 * the platform log, from info level up.
 */
public final class AdapterForTLog {

    private AdapterForTLog() {
    }

    /** The lowest level written, by its first letter (V, D, I, W, E). */
    public static String getLogLevel() {
        return "I";
    }

    public static void logd(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logi(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logw(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logw(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void loge(String tag, String message) {
        Log.e(tag, message);
    }

    public static void loge(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
