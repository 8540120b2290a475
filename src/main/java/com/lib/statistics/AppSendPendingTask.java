package com.lib.statistics;

/**
 * Sends the log files: the lines held in memory are written first, then every file that may
 * still be sent goes out.
 */
final class AppSendPendingTask implements Runnable {

    private final AppStatisticsManager manager;

    AppSendPendingTask(AppStatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.transport.flush();
        manager.logWriter.sendFiles();
    }
}
