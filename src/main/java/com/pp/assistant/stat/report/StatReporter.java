package com.pp.assistant.stat.report;

import com.lib.common.async.TaskExecutor;
import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

/**
 * Hands stat reports to the background executor.
 */
public final class StatReporter {
    private static Boolean initialized = Boolean.valueOf(false);

    public static void reportEvent(int type) {
        TaskExecutor.getInstance().execute(new ReportEventTask(type));
    }

    public static void reportMemory(long consumption) {
        // The memory figures are read on the calling thread, so they describe the moment of the
        // call, not when the task runs.
        long availableMem = DeviceInfo.getAvailableMemory(PPApplication.getAppContext());
        long maxMem = Runtime.getRuntime().maxMemory();
        long totalMem = Runtime.getRuntime().totalMemory();
        TaskExecutor.getInstance().execute(new ReportMemoryTask(availableMem, maxMem, totalMem, consumption));
    }

    public static void reportDuration(long duration) {
        TaskExecutor.getInstance().execute(new ReportDurationTask(duration));
    }
}
