package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;

import java.nio.charset.Charset;

/**
 * Fills a record's runtime fields and hands its line, as UTF-8 bytes, to send(). A null record,
 * or one without a line, sends nothing.
 */
abstract class RecordSendTask implements Runnable {

    private final LogSerializable record;

    RecordSendTask(LogSerializable record) {
        this.record = record;
    }

    @Override
    public final void run() {
        if (record == null) {
            return;
        }
        record.prepare();
        String line = record.toLogString();
        if (line != null) {
            send(line.getBytes(Charset.forName("UTF-8")));
        }
    }

    abstract void send(byte[] bytes);
}
