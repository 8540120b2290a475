/*
 * Maps primitive long keys to values using two parallel arrays kept sorted by key, so each lookup
 * is a binary search over the first size slots. Removing an entry does not shift the arrays: it
 * puts the shared tombstone in the value slot and sets needsGc. A later call to size, valueAt or
 * indexOfKey, or a put into full arrays, compacts the live entries forward in order. get, put,
 * delete and removeAt work on the uncompacted arrays, because a removed key still sits in its
 * sorted place. valueAt compacts before indexing, so an index taken before a removal can point at
 * a different entry afterward.
 */
package com.lib.common.collect;

public final class LongKeyMap<E> implements Cloneable {

    /**
     * Strictly ascending over the first size slots; slots past size are spare capacity.
     */
    private long[] keys;
    private Object[] values;
    /**
     * Counts occupied slots, tombstoned ones included, until gc runs; size() reports only live
     * entries because it compacts first.
     */
    private int size;
    // Marks a removed slot until the arrays are compacted
    private static final Object tombstone = new Object();
    private boolean needsGc;

    public LongKeyMap() {
        this(10);
    }

    public LongKeyMap(final int initialCapacity) {
        needsGc = false;
        // The requested capacity is passed through ArrayUtils.idealSize rather than used as given.
        int capacity = ArrayUtils.idealSize(initialCapacity);
        keys = new long[capacity];
        values = new Object[capacity];
        size = 0;
    }

    // Returns the index of the key, or the bitwise complement of its insertion point
    private static int binarySearch(final long[] sortedKeys, final int count, final long key) {
        int lo = -1;
        int hi = count + 0;
        // Loop invariant: keys[lo] < key <= keys[hi], with -1 and count as sentinels. For keys
        // {10, 20, 30} and key 25, lo and hi narrow to 1 and 2; keys[2] is 30, so the result is
        // ~2, which is -3. Key 40 leaves hi at 3 and gives -4.
        while (hi - lo > 1) {
            int guess = (hi + lo) / 2;
            if (sortedKeys[guess] < key) {
                lo = guess;
            } else {
                hi = guess;
            }
        }
        if (hi == count + 0) {
            hi = -1 ^ (count + 0);
        } else if (sortedKeys[hi] != key) {
            hi = -1 ^ hi;
        }
        return hi;
    }

    @SuppressWarnings("unchecked")
    private LongKeyMap<E> cloneInternal() {
        LongKeyMap<E> cloned;
        try {
            cloned = (LongKeyMap<E>) super.clone();
            // Cloning the arrays gives the copy its own slots, so a put or delete on either map
            // does not change the other, though both maps share the value objects.
            cloned.keys = keys.clone();
            cloned.values = values.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
            cloned = null;
        }
        return cloned;
    }

    private void gc() {
        int n = size;
        int j = 0;
        long[] keyArray = keys;
        Object[] valueArray = values;
        // i scans every slot and j is the next free slot; relative order is kept, so the keys stay
        // sorted.
        for (int i = 0; i < n; ++i) {
            Object val = valueArray[i];
            if (val != LongKeyMap.tombstone) {
                if (i != j) {
                    keyArray[j] = keyArray[i];
                    valueArray[j] = val;
                    // Clears the old slot so the moved value is not referenced twice.
                    valueArray[i] = null;
                }
                ++j;
            }
        }
        needsGc = false;
        size = j;
    }

    public final int size() {
        if (needsGc) {
            this.gc();
        }
        return size;
    }

    @SuppressWarnings("unchecked")
    public final E get(final long key) {
        Object value;
        // The search also covers tombstoned slots, so a found index must still be checked against
        // the tombstone.
        int index = binarySearch(keys, size, key);
        if (index < 0 || values[index] == LongKeyMap.tombstone) {
            value = null;
        } else {
            value = values[index];
        }
        return (E) value;
    }

    public final void removeAt(final int index) {
        // The index refers to the current, uncompacted layout; removing an already removed slot
        // does nothing.
        if (values[index] != LongKeyMap.tombstone) {
            values[index] = LongKeyMap.tombstone;
            needsGc = true;
        }
    }

    public final void put(final long key, final E value) {
        int index = binarySearch(keys, size, key);
        if (index >= 0) {
            values[index] = value;
        } else {
            // Turns the result back into the insertion point, the first slot whose key is greater
            // than key.
            index ^= -1;
            // If that slot was deleted, the key before it is smaller and the key after it is
            // larger, so writing there keeps the order without shifting anything.
            if (index < size && values[index] == LongKeyMap.tombstone) {
                keys[index] = key;
                values[index] = value;
            } else {
                // When the arrays are full and tombstones exist, compacting may free room and
                // avoid growing; indexes move, so the insertion point is searched again.
                if (needsGc && size >= keys.length) {
                    this.gc();
                    index = binarySearch(keys, size, key) ^ -1;
                }
                if (size >= keys.length) {
                    int n = ArrayUtils.idealSize(size + 1);
                    long[] newKeys = new long[n];
                    Object[] newValues = new Object[n];
                    System.arraycopy(keys, 0, newKeys, 0, keys.length);
                    System.arraycopy(values, 0, newValues, 0, values.length);
                    keys = newKeys;
                    values = newValues;
                }
                // Shifts the tail one slot right to open index; inserting 25 into {10, 20, 30}
                // moves 30 to slot 3 and writes 25 into slot 2.
                if (size - index != 0) {
                    System.arraycopy(keys, index, keys, index + 1, size - index);
                    System.arraycopy(values, index, values, index + 1, size - index);
                }
                keys[index] = key;
                values[index] = value;
                ++size;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final E valueAt(final int index) {
        // Compacts first so that index counts only live entries, the same layout indexOfKey uses.
        if (needsGc) {
            this.gc();
        }
        return (E) values[index];
    }

    public final void clear() {
        int n = size;
        Object[] valueArray = values;
        for (int i = 0; i < n; ++i) {
            // Only values are nulled, to drop the references; keys past size are ignored, and the
            // tombstones go too, so needsGc is reset.
            valueArray[i] = null;
        }
        size = 0;
        needsGc = false;
    }

    public final void delete(final long key) {
        int index = binarySearch(keys, size, key);
        // The key stays in place so binary searches still work; the slot is reclaimed by gc or by
        // a later put whose insertion point lands on it.
        if (index >= 0 && values[index] != LongKeyMap.tombstone) {
            values[index] = LongKeyMap.tombstone;
            needsGc = true;
        }
    }

    public final int indexOfKey(final long key) {
        // Compacting first means a non-negative result can go straight to valueAt or removeAt.
        if (needsGc) {
            this.gc();
        }
        return binarySearch(keys, size, key);
    }

    @Override
    public final Object clone() {
        return this.cloneInternal();
    }
}
