package com.pp.assistant.stat;

import com.lib.statistics.monitor.MonitorManager;

/**
 * Runs on the monitor's timer thread when the watched thread did not reach StatController.stop()
 * in time: keeps where that thread was and hands the report to the main thread.
 */
final class StatTimeoutCallback implements Runnable {

    @Override
    public void run() {
        long threadId = MonitorManager.getMonitor().threadId;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getId() == threadId) {
                StatTimeoutTask.stack = thread.getStackTrace();
                break;
            }
        }
        StatController.postTimeoutTask();
    }
}
