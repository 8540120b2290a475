/*
 * Acts as a single in-memory data source of source type 1 with no callback. takeBytes joins every
 * payload's bytes and then empties the list.
 */
package com.lib.statistics.data;

import com.lib.statistics.dispatch.LogCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Log lines that go to the log file together; their bytes are the lines one after another.
 */
public final class LogBatch extends ArrayList<LogPayload> implements DataSource<LogPayload> {

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (LogPayload payload : this) {
            byte[] bytes = payload.getBytes();
            if (bytes != null) {
                out.write(bytes, 0, bytes.length);
            }
        }
        // An empty batch, or one whose payloads all hold null, gives null rather than an empty
        // array.
        return out.size() == 0 ? null : out.toByteArray();
    }

    @Override
    public byte[] takeBytes() {
        byte[] bytes = getBytes();
        clear();
        return bytes;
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
