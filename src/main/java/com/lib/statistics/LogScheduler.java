package com.lib.statistics;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

/**
 * While started, asks the listener to flush every FLUSH_INTERVAL ms, on the given executor so the
 * flush is ordered with the submits queued there.
 */
final class LogScheduler {

    static final long FLUSH_INTERVAL = 10 * 1000L;

    FlushListener listener;

    Executor executor;

    private Timer timer;

    final synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer("log-scheduler", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.flush();
                    }
                });
            }
        }, FLUSH_INTERVAL, FLUSH_INTERVAL);
    }

    final synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
