/*
 * Sends one block of log bytes as a single POST to UPLOAD_URL and reports the outcome to the
 * LogCallback it is given. onResult does nothing here, because deleting sent files is left to the
 * writer once its callback reports success.
 */
package com.pp.assistant.stat;

import com.lib.statistics.dispatch.LogCallback;
import com.lib.statistics.dispatch.SendCallback;
import com.pp.assistant.z.ServerConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts blocks of log lines to the statistics address of the app's server (ServerConfig).
 */
final class StatSendCallback implements SendCallback {

    static final String UPLOAD_URL = ServerConfig.BASE_URL + "/stat/upload";

    @Override
    public void onData(byte[] data, LogCallback callback) {
        // The code stays -1 when no response was read, for example when the connection fails or
        // data is null, which throws at setFixedLengthStreamingMode.
        int code = -1;
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            // A fixed length makes the body stream straight out with a Content-Length header
            // instead of being buffered whole.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            code = connection.getResponseCode();
            // Only HTTP 200 counts as sent; any other code is reported as a failure, with that
            // code.
            success = code == HttpURLConnection.HTTP_OK;
            // The body is not read; the stream is only opened and closed. The error stream is
            // taken for non-200 answers, and it can be null.
            InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            // Any exception marks the block as failed, even after a 200 was read, so the writer
            // keeps it.
            success = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            callback.onResult(success, code);
        }
    }

    @Override
    public void onResult(String fileName, String content, boolean sendSucc) {
        // the log files are deleted by the writer once their callback reports success
    }
}
