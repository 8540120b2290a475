package com.pp.assistant.stat;

import com.lib.statistics.config.ByteCallback;

/**
 * The byte hooks of the statistics log store. The log files are kept as plain text, so the bytes
 * go to and come from the files as they are.
 */
public final class StatByteCallback implements ByteCallback {

    @Override
    public void beforeWrite(byte[] data) {
        // written as is
    }

    @Override
    public void afterRead(byte[] data) {
        // read back as written
    }

    @Override
    public void onBytesRead(byte[] data) {
        // read back as written
    }
}
