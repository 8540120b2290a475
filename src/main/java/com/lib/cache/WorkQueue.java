package com.lib.cache;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The shared, unbounded queue of the image loader's pool. Loads wait here in request order while
 * every core thread is busy.
 */
final class WorkQueue<E> extends LinkedBlockingQueue<E> {
    private static final long serialVersionUID = 1L;
}
