/*
 * Arms a watchdog on the calling thread when statistics are switched on: start resets the shared
 * monitor and watches that thread with a timeout callback, and stop cancels and releases it.
 */
package com.pp.assistant.stat;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.statistics.monitor.Monitor;
import com.lib.statistics.monitor.MonitorManager;
import com.pp.assistant.PPApplication;

public final class StatController {

    private static boolean statEnabled;
    private static long timeoutMillis;

    static {
        statEnabled = false;
        timeoutMillis = 2000L;

        // the stored switch and timeout override the defaults above
        statEnabled = ShareDataManager.getInstance().getBoolean("pa_switch", statEnabled);
        timeoutMillis = ShareDataManager.getInstance().getLong("pa_timeout_limit", timeoutMillis);
    }

    public static void start() {
        if (statEnabled) {
            Monitor monitor = MonitorManager.getMonitor();
            monitor.reset();
            PPApplication.getAppContext();
            monitor.watch(new StatTimeoutCallback(), timeoutMillis, Thread.currentThread().getId());
        }
    }

    public static void stop() {
        if (statEnabled) {
            Monitor monitor = MonitorManager.getMonitor();
            monitor.cancel();
            monitor.release();
        }
    }

    static void postTimeoutTask() {
        PPApplication.post(new StatTimeoutTask());
    }

}
