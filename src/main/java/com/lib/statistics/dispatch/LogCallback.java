package com.lib.statistics.dispatch;

/**
 * Told whether sending a block of log bytes succeeded, with the sender's result code.
 */
public interface LogCallback {

    void onResult(boolean success, int code);
}
