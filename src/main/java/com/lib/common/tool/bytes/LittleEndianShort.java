/*
 * Holds a 16-bit unsigned value in an int and converts it to and from two bytes, low byte first:
 * for example, bytes {0x34,0x12} give 0x1234, and toBytes writes those two bytes back.
 */
package com.lib.common.tool.bytes;

/**
 * 为小端方式存取的short
 * 
 * 
 */
public final class LittleEndianShort implements Cloneable {

    int value;

    public LittleEndianShort(int newValue) {

        value = newValue;
    }

    public LittleEndianShort(byte[] bytes) {

        this(bytes, 0);
    }

    public LittleEndianShort(byte[] bytes, int offset) {

        // Masking after the shift removes sign extension, so a byte such as 0xFF yields 0xFF00
        // rather than a negative value.
        value = 0xFF00 & (bytes[offset + 1] << 8);
        value += 0x00FF & bytes[offset];
    }

    public final byte[] toBytes() {

        final byte buffer[] = new byte[2];
        buffer[0] = (byte)(0xFF & value);
        // Bits above 15 of value are not written.
        buffer[1] = (byte)((0xFF00 & value) >> 8);

        return buffer;
    }

    @Override
    public final boolean equals(Object obj) {

        boolean ret = false;

        if (obj != null && obj instanceof LittleEndianShort && value == ((LittleEndianShort)obj).value) {

            ret = true;
        }

        return ret;
    }

    @Override
    public final int hashCode() {

        return value;
    }
}
