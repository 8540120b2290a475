package com.pp.assistant.stat;

import com.lib.statistics.config.ByteCallback;

/**
 * Keeps the log files unreadable as plain text: each byte is xor-ed with one key byte before it
 * is written and again when it is read back. One key byte makes the result independent of where
 * a block starts, so appended blocks read back as one.
 */
final class StatByteCallback implements ByteCallback {

    private static final byte KEY = (byte) 0x5a;

    @Override
    public void beforeWrite(byte[] data) {
        xor(data);
    }

    @Override
    public void afterRead(byte[] data) {
        xor(data);
    }

    @Override
    public void onBytesRead(byte[] data) {
        xor(data);
    }

    private static void xor(byte[] data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY;
        }
    }
}
