/*
 * Puts keys 1, 7 and 9, deletes 7 and 1, then checks that only 9 can still be found and that it
 * now sits at index 0, so positions as well as lookups follow the removals.
 */
package com.lib.common.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The int-keyed map that holds the download listeners per key (TaskStore).
 */
public class IntSparseArrayTest {

    @Test
    public void deleteRemovesTheEntryOfTheGivenKeyAndNoOther() {
        IntSparseArray<String> listeners = new IntSparseArray<String>();
        listeners.put(1, "one");
        listeners.put(7, "seven");
        listeners.put(9, "nine");

        listeners.delete(7);
        listeners.delete(1);

        assertNull(listeners.get(7));
        assertNull(listeners.get(1));
        assertEquals("nine", listeners.get(9));
        assertEquals(0, listeners.indexOfKey(9));
    }
}
