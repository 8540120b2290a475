package com.lib.common.collect;

import java.util.LinkedList;

/**
 * A first-in, first-out list of items: add puts at the end, remove takes the first.
 */
public final class SimpleQueue<E> extends LinkedList<E> {
    private static final long serialVersionUID = 1L;
}
