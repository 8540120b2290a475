package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;

import java.nio.charset.Charset;

/**
 * Sends one record at once; if sending fails, its line goes to the log files.
 */
final class AppSendRecordTask implements Runnable {

    private final AppStatisticsManager manager;
    private final LogSerializable record;

    AppSendRecordTask(AppStatisticsManager manager, LogSerializable record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void run() {
        if (record == null) {
            return;
        }
        record.prepare();
        String line = record.toLogString();
        if (line != null) {
            manager.dispatcher.sendOrKeep(line.getBytes(Charset.forName("UTF-8")));
        }
    }
}
