package com.lib.common.collection;

import java.util.ArrayDeque;

/**
 * A queue sized for a given number of items that grows beyond it: offer adds at the end, push at
 * the front (so a retried item runs next), poll takes from the front.
 */
public final class BoundedQueue<E> extends ArrayDeque<E> {
    private static final long serialVersionUID = 1L;

    public BoundedQueue(int capacity) {
        super(capacity);
    }
}
