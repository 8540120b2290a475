/*
 * Holds a 32-bit unsigned value in a long and converts it to and from four bytes, least
 * significant byte first: for example, bytes {04,03,02,01} give 0x01020304, and toBytes turns that
 * value back into the same four bytes.
 */
package com.lib.common.tool.bytes;

/**
 * 以小端方式存取数据的int
 * 
 */
public final class LittleEndianLong implements Cloneable {

    long value;

    public LittleEndianLong(long newValue) {
        value = newValue;
    }

    public LittleEndianLong(byte[] bytes) {
        this(bytes, 0);
    }

    public LittleEndianLong(byte[] bytes, int offset) {

        // The top byte is widened from a possibly negative int, and the long mask keeps only bits
        // 24 to 31, so the result always stays in the range 0 to 0xFFFFFFFF.
        value = 0xFF000000L & (bytes[offset + 3] << 24);
        value += (long)(0x00FF0000 & (bytes[offset + 2] << 16));
        value += (long)(0x0000FF00 & (bytes[offset + 1] << 8));
        value += (long)(0x000000FF & bytes[offset]);
    }

    /**
     * Only the low four bytes of value are written, so any bits above bit 31 are dropped.
     */
    public final byte[] toBytes() {
        final byte buffer[] = new byte[4];
        buffer[0] = (byte)(0xFF & value);
        buffer[1] = (byte)((0xFF00 & value) >> 8);
        buffer[2] = (byte)((0xFF0000 & value) >> 16);
        buffer[3] = (byte)((0xFF000000L & value) >> 24);

        return buffer;
    }

    @Override
    public final boolean equals(Object obj) {

        boolean ret = false;

        if (obj != null && obj instanceof LittleEndianLong && value == ((LittleEndianLong)obj).value) {

            ret = true;
        }

        return ret;
    }

    @Override
    public final int hashCode() {

        // Truncates to the low 32 bits, so values that differ only above bit 31 hash alike.
        return (int)value;
    }
}
