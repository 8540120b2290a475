package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;

/**
 * Fills a record's runtime fields and queues its line with the sender.
 */
final class AppSubmitTask extends RecordSendTask {

    private final AppStatisticsManager manager;

    AppSubmitTask(AppStatisticsManager manager, LogSerializable record) {
        super(record);
        this.manager = manager;
    }

    @Override
    void send(byte[] bytes) {
        manager.submitBytes(bytes);
    }
}
