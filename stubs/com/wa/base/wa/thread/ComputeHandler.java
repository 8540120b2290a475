package com.wa.base.wa.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for a thread of the WA statistics SDK (the maker's SDK, on no registry): the computing thread,
 * started on first use.
 */
public final class ComputeHandler {
    private static Handler handler;

    private ComputeHandler() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("wa-compute");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
