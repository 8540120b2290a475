/*
 * Null-safe checks for whether a collection is empty.
 */
package com.lib.common.tool;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
