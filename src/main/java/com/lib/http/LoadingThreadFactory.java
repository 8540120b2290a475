/*
 * Names pool threads "PPHttpLoadingTask #1", "#2" and so on; the atomic counter keeps concurrent
 * calls from reusing a number.
 */
package com.lib.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class LoadingThreadFactory implements ThreadFactory {
    
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "PPHttpLoadingTask #" + threadCounter.getAndIncrement());
    }

}
