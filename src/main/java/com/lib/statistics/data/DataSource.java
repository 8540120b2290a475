package com.lib.statistics.data;

import com.lib.statistics.dispatch.LogCallback;

/**
 * Bytes to write or send. Source type 1 is a log held in memory, 2 a log file.
 */
public interface DataSource<T> {

    byte[] getBytes();

    /**
     * Hands the bytes over and forgets them.
     */
    byte[] takeBytes();

    int getSourceType();

    LogCallback getCallback();
}
