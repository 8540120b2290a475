package com.lib.common.collect;

import java.util.ArrayList;

/**
 * A queue of tasks taken from either end. remove and contains ask each queued element whether it
 * equals the given object, so a wrapper in the queue can match the task it wraps.
 */
public final class TaskQueue<E> {
    private final ArrayList<E> items;

    public TaskQueue() {
        this(10);
    }

    public TaskQueue(int capacity) {
        items = new ArrayList<E>(capacity);
    }

    public final void append(E e) {
        items.add(e);
    }

    public final boolean offer(E e) {
        return items.add(e);
    }

    /** The head, removed, or null when empty. */
    public final E popHead() {
        return items.isEmpty() ? null : items.remove(0);
    }

    public final E poll() {
        return popHead();
    }

    /** The tail, removed, or null when empty. */
    public final E popTail() {
        return items.isEmpty() ? null : items.remove(items.size() - 1);
    }

    private int indexOf(Object o) {
        for (int i = 0; i < items.size(); i++) {
            E e = items.get(i);
            if (e == o || (e != null && e.equals(o))) {
                return i;
            }
        }
        return -1;
    }

    public final boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    public final boolean remove(Object o) {
        int i = indexOf(o);
        if (i < 0) {
            return false;
        }
        items.remove(i);
        return true;
    }

    public final int size() {
        return items.size();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }
}
