package com.lib.common.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared pool for short background work. Tasks beyond the pool's threads wait in order;
 * idle threads end after 30 seconds.
 */
public final class TaskExecutor {
    private static final int POOL_SIZE = Math.max(4, Runtime.getRuntime().availableProcessors() + 1);

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new AsyncTaskThreadFactory());

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    private TaskExecutor() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static ExecutorService getInstance() {
        return executor;
    }

    public static ExecutorService get() {
        return executor;
    }
}
