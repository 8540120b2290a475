package com.lib.statistics.dispatch;

import com.lib.common.async.SerialExecutor;
import com.lib.statistics.data.DataSource;
import com.lib.statistics.data.LogPayload;
import com.lib.statistics.writer.LogSink;

/**
 * Routes log data on its own serial executor: log files (source type 2) are sent through the
 * SendCallback, logs held in memory go to the sink, which writes them into the log files.
 */
public final class LogDispatcher {

    public final SerialExecutor executor = new SerialExecutor();

    final SendCallback sender;

    final LogSink sink;

    public LogDispatcher(SendCallback sender, LogSink sink) {
        this.sender = sender;
        this.sink = sink;
    }

    public final void add(final DataSource<?> entry) {
        if (entry == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (entry.getSourceType() != 2) {
                    sink.write(entry);
                    return;
                }
                byte[] bytes = entry.getBytes();
                entry.takeBytes();
                LogCallback callback = entry.getCallback();
                if (bytes == null || bytes.length == 0) {
                    if (callback != null) {
                        callback.onResult(false, -1);
                    }
                    return;
                }
                sender.onData(bytes, callback);
            }
        });
    }

    /**
     * Sends the bytes at once; the callback hears the outcome.
     */
    public final void send(byte[] bytes, LogCallback callback) {
        sender.onData(bytes, callback);
    }

    /**
     * Sends the bytes at once; if that fails they are written to the log files, to go out with
     * them later.
     */
    public final void sendOrKeep(final byte[] bytes) {
        sender.onData(bytes, new LogCallback() {
            @Override
            public void onResult(boolean success, int code) {
                if (!success) {
                    sink.write(new LogPayload(bytes));
                }
            }
        });
    }
}
