package com.wa.base.wa.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for a thread of the WA statistics SDK (the maker's SDK, on no registry): the file thread,
 * started on first use.
 */
public final class IoHandler {
    private static Handler handler;

    private IoHandler() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("wa-io");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
