package com.lib.statistics.monitor;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A watchdog: once watch() is armed, the callback runs unless cancel() comes within the timeout.
 */
public final class Monitor {

    /** Id of the thread being watched, for the callback to read. */
    public volatile long threadId;

    private Timer timer;

    private TimerTask pending;

    public final synchronized void reset() {
        cancel();
        threadId = 0;
    }

    public final synchronized void watch(final Runnable callback, long timeoutMillis, long threadId) {
        cancel();
        this.threadId = threadId;
        if (timer == null) {
            timer = new Timer("stat-monitor", true);
        }
        pending = new TimerTask() {
            @Override
            public void run() {
                synchronized (Monitor.this) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                callback.run();
            }
        };
        timer.schedule(pending, timeoutMillis);
    }

    public final synchronized void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    /**
     * Stops the watchdog's thread; a later watch() starts a new one.
     */
    public final synchronized void release() {
        cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
