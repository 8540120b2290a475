package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;

/**
 * StatisticsManager's counterpart of AppSubmitTask; a null record is skipped.
 */
final class StatisticsSubmitTask extends RecordSendTask {

    private final StatisticsManager manager;

    StatisticsSubmitTask(StatisticsManager manager, LogSerializable record) {
        super(record);
        this.manager = manager;
    }

    @Override
    void send(byte[] bytes) {
        manager.submitBytes(bytes);
    }
}
