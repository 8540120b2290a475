/*
 * Backs the cache with an access-ordered LinkedHashMap and keeps a running weight total beside it.
 * put adds the new value's weight, subtracts any replaced value's weight, then calls trimToSize,
 * which drops entries from the least recently used end. The map and size change only under the
 * instance lock. sizeOf and entryRemoved are the override points, and entryRemoved always runs
 * after the lock is released. Null keys and values are refused.
 */
package com.lib.common.collect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bounded cache that evicts least recently used entries once the total weight exceeds maxSize. The
 * size field is the sum of sizeOf over all held values.
 */
public class LruCache<K, V> {
    private int maxSize;
    private int size;

    // access-ordered, so the first entry is always the least recently used one
    private final LinkedHashMap<K, V> map;

    private LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Capacity 0, load factor 0.75, accessOrder true; in this mode get also moves the entry to
        // the most recent end.
        this.map = new LinkedHashMap<K, V>(0, 0.75F, true);
    }

    /**
     * The byte argument is not read; only maxSize matters.
     */
    public LruCache(int maxSize, byte unused) {
        this(maxSize);
    }

    public final int getSize() {
        synchronized (this) {
            return this.size;
        }
    }

    /**
     * A default weight of 1 makes maxSize an entry count; an override must give the same weight
     * for a value every time it is asked, or size drifts and trimToSize can throw.
     */
    public int sizeOf(V value) {
        return 1;
    }

    public final V put(K key, V value)
    {
        if ((key == null) || (value == null)) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            // Example: size 3, maxSize 4, replacing a weight-1 value with a weight-2 one gives 3 +
            // 2 - 1 = 4, so trimming evicts nothing.
            this.size += sizeOf(value);
            previous = this.map.put(key, value);
            if (previous != null) {
                this.size -= sizeOf(previous);
            }
        }
        if (previous != null) {
            // evicted is false because the value was replaced, not dropped for space.
            entryRemoved(false, key, previous);
        }
        trimToSize(this.maxSize);
        return previous;
    }

    public void entryRemoved(boolean evicted, K key, V oldValue) {}

    public final boolean trimToSize(int maxSize) {
        // Returns false if size already fits; otherwise it loops and returns true. Example:
        // maxSize 2, four weight-1 entries evicts the two eldest.
        if (maxSize < this.size) {
            while (true) {
                K key;
                V value;
                synchronized (this) {
                    // A negative size, or an empty map with nonzero size, can only come from
                    // sizeOf giving inconsistent weights.
                    if ((this.size < 0) || ((this.map.isEmpty()) && (this.size != 0))) {
                        throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                    }
                    if ((this.size <= maxSize) || (this.map.isEmpty())) {
                        return true;
                    }
                    // Access order puts the least recently used entry first in iteration.
                    Map.Entry<K, V> eldest = this.map.entrySet().iterator().next();
                    if (eldest == null) {
                        return true;
                    }
                    key = eldest.getKey();
                    value = eldest.getValue();
                    this.map.remove(key);
                    this.size -= sizeOf(value);
                }
                // Called once per evicted entry without holding the cache's monitor.
                entryRemoved(true, key, value);
            }
        }
        return false;
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            // An access-ordered get reorders the map, so even reads take the lock.
            return this.map.get(key);
        }
    }

    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V removed;
        synchronized (this) {
            removed = this.map.remove(key);
            if (removed != null) {
                this.size -= sizeOf(removed);
            }
        }
        if (removed != null) {
            entryRemoved(false, key, removed);
        }
        return removed;
    }

    public final boolean containsKey(K key) {
        synchronized (this) {
            return this.map.containsKey(key);
        }
    }

    @Override
    public final String toString() {
        synchronized (this) {
            return String.format("LruCache[maxSize=%d, size=%d]", new Object[] { Integer.valueOf(this.maxSize), Integer.valueOf(this.size) });
        }
    }
}
