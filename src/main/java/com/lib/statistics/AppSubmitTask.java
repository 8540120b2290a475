package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;

import java.nio.charset.Charset;

/**
 * Fills a record's runtime fields and queues its line with the sender.
 */
final class AppSubmitTask implements Runnable {

    private final AppStatisticsManager manager;
    private final LogSerializable record;

    AppSubmitTask(AppStatisticsManager manager, LogSerializable record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void run() {
        record.prepare();
        String line = record.toLogString();
        if (line != null) {
            manager.submitBytes(line.getBytes(Charset.forName("UTF-8")));
        }
    }
}
