package com.lib.cache;

import java.util.LinkedList;

/**
 * Holds SERIAL loads that wait for the one in flight. running is true while a SERIAL load runs;
 * DefaultImageLoader.loadInto starts the next one or clears it.
 */
final class PendingQueue<E> extends LinkedList<E> {
    private static final long serialVersionUID = 1L;

    volatile boolean running;

    @Override
    public synchronized boolean offer(E e) {
        return super.offer(e);
    }

    @Override
    public synchronized E poll() {
        return super.poll();
    }
}
