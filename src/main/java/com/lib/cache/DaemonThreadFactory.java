package com.lib.cache;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the image loader's worker threads: daemon threads at background priority, so they never
 * keep the process alive or compete with the UI thread.
 */
final class DaemonThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "ImageLoader #" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
