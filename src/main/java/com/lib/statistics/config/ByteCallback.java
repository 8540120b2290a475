package com.lib.statistics.config;

/**
 * Sees log bytes on their way to and from the log files: beforeWrite may change the array in place
 * before it is written, afterRead and onBytesRead get the bytes just read back.
 */
public interface ByteCallback {

    void beforeWrite(byte[] data);

    void afterRead(byte[] data);

    void onBytesRead(byte[] data);
}
