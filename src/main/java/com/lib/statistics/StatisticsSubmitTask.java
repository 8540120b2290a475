package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;

import java.nio.charset.Charset;

/**
 * StatisticsManager's counterpart of AppSubmitTask; a null record is skipped.
 */
final class StatisticsSubmitTask implements Runnable {

    private final StatisticsManager manager;
    private final LogSerializable record;

    StatisticsSubmitTask(StatisticsManager manager, LogSerializable record) {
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
            manager.submitBytes(line.getBytes(Charset.forName("UTF-8")));
        }
    }
}
