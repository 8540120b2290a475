/*
 * Orders objects as Strings in natural lexicographic order; a non-String argument throws
 * ClassCastException.
 */
package com.lib.http.request2;

import java.util.Comparator;

final class StringComparator implements Comparator {
    StringComparator() {
    }

    public final int compare(Object first, Object second) {
        return ((String) first).compareTo((String) second);
    }
}
