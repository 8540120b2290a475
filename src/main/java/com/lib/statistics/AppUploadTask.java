/*
 * Joins the given records into one UTF-8 block, sends it through the dispatcher and reports the
 * outcome to the callback. run prepares each record before reading its line, and skips null
 * records and null lines.
 */
package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;
import com.lib.statistics.dispatch.LogCallback;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Sends the given records at once, as one block of lines; the callback hears the outcome.
 */
final class AppUploadTask implements Runnable {

    private final AppStatisticsManager manager;
    private final List<LogSerializable> records;
    private final LogCallback callback;

    AppUploadTask(AppStatisticsManager manager, List<LogSerializable> records, LogCallback callback) {
        this.manager = manager;
        this.records = records;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Lines are appended with no separator, so each record's own line has to carry whatever
        // ends it.
        StringBuilder lines = new StringBuilder();
        if (records != null) {
            for (LogSerializable record : records) {
                if (record != null) {
                    record.prepare();
                    String line = record.toLogString();
                    if (line != null) {
                        lines.append(line);
                    }
                }
            }
        }
        // An empty block never reaches the dispatcher, so the callback at once hears success with
        // code 0; on both paths the callback must not be null.
        if (lines.length() == 0) {
            callback.onResult(true, 0);
        } else {
            manager.dispatcher.send(lines.toString().getBytes(Charset.forName("UTF-8")), callback);
        }
    }
}
