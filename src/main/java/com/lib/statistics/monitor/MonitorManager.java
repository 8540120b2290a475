package com.lib.statistics.monitor;

/**
 * Holds the process's one Monitor.
 */
public final class MonitorManager {

    private static final Monitor monitor = new Monitor();

    public static Monitor getMonitor() {
        return monitor;
    }
}
