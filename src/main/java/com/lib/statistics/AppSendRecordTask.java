package com.lib.statistics;

import com.lib.statistics.config.LogSerializable;

/**
 * Sends one record at once; if sending fails, its line goes to the log files.
 */
final class AppSendRecordTask extends RecordSendTask {

    private final AppStatisticsManager manager;

    AppSendRecordTask(AppStatisticsManager manager, LogSerializable record) {
        super(record);
        this.manager = manager;
    }

    @Override
    void send(byte[] bytes) {
        manager.dispatcher.sendOrKeep(bytes);
    }
}
