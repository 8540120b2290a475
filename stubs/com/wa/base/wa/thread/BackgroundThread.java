package com.wa.base.wa.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for a thread of the WA statistics SDK (the maker's SDK, on no registry): the background thread, where the SDK keeps and uploads its records,
 * started on first use.
 */
public final class BackgroundThread {
    private static Handler handler;

    private BackgroundThread() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("wa-background");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
