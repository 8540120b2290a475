/*
 * Callbacks for data that is ready to send and for each file's send result.
 */
package com.lib.statistics.dispatch;

public interface SendCallback {

    void onData(byte[] data, LogCallback callback);

    void onResult(String fileName, String content, boolean sendSucc);

}
