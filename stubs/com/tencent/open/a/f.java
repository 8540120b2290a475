package com.tencent.open.a;

import android.util.Log;

/**
 * Stand-in for the QQ open SDK's log (shrunk name "f"; the SDK is not on any registry): a for
 * debug lines, c for info lines, both to the system log.
 */
public final class f {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
