package com.pp.assistant.stat.report;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Logs a low-memory call with the device's available memory and the VM's max and total heap,
 * all in bytes, and the time of the call.
 */
final class ReportMemoryTask implements Runnable {

    private final long availableMem;
    private final long maxMem;
    private final long totalMem;
    private final long time;

    ReportMemoryTask(long availableMem, long maxMem, long totalMem, long time) {
        this.availableMem = availableMem;
        this.maxMem = maxMem;
        this.totalMem = totalMem;
        this.time = time;
    }

    @Override
    public void run() {
        EventLog log = StatLogger.newLog("memory", "low_memory");
        log.ex_a = String.valueOf(availableMem);
        log.ex_c = String.valueOf(maxMem);
        log.ex_d = String.valueOf(totalMem);
        log.clickTarget = String.valueOf(time);
        AppStatisticsManager.write(log);
    }
}
