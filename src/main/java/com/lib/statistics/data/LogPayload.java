/*
 * Holds one line's bytes as an in-memory source of type 1 with no callback. takeBytes gives the
 * array up once and leaves null, so any later get or take returns null.
 */
package com.lib.statistics.data;

import com.lib.statistics.dispatch.LogCallback;

/**
 * One log line held in memory.
 */
public final class LogPayload implements DataSource<byte[]> {

    private byte[] bytes;

    public LogPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public byte[] takeBytes() {
        byte[] taken = bytes;
        bytes = null;
        return taken;
    }

    @Override
    public int getSourceType() {
        return 1;
    }

    @Override
    public LogCallback getCallback() {
        return null;
    }
}
