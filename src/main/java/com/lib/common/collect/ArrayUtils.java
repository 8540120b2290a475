package com.lib.common.collect;

/**
 * Array helpers of the sparse maps: sizes that grow in steps fitting the allocator, and a binary
 * search over the used part of a sorted array.
 */
final class ArrayUtils {
    static final int[] EMPTY_INTS = new int[0];

    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArrayUtils() {
    }

    private static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

    static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    /** For the long keys of LongKeyMap. */
    static int idealSize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    /**
     * Index of value among the first size entries, or the bitwise complement of where it would go.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
