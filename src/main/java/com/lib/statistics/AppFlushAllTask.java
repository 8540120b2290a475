package com.lib.statistics;

/**
 * Writes every line still held in memory to the log files.
 */
final class AppFlushAllTask implements Runnable {

    private final AppStatisticsManager manager;

    AppFlushAllTask(AppStatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.transport.flush();
    }
}
