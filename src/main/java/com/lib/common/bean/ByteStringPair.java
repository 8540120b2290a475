/*
 * Pairs a byte value with a text label; both fields are public and can be changed after
 * construction.
 */
package com.lib.common.bean;

public final class ByteStringPair {
    public String label;
    public byte value;

    public ByteStringPair(byte value, String label) {
        this.value = value;
        this.label = label;
    }
}
