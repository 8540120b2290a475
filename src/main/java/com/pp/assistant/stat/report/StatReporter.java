package com.pp.assistant.stat.report;

import android.os.SystemClock;

import com.lib.common.async.TaskExecutor;
import com.lib.common.tool.DeviceInfo;
import com.lib.http.LoadingInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;

/**
 * Hands stat reports to the background executor.
 */
public final class StatReporter {
    private static Boolean initialized = Boolean.valueOf(false);

    /** The download backend last recorded (TaskManager.mode), -1 before any. */
    private static int backendMode = -1;
    private static int backendSwitches;
    private static long initTime;

    /**
     * Called when the download manager starts: the backend record begins from here.
     */
    public static synchronized void init() {
        initialized = Boolean.valueOf(true);
        backendMode = -1;
        backendSwitches = 0;
        initTime = SystemClock.uptimeMillis();
    }

    /**
     * Records the download backend in use; a mode other than the one recorded before counts as a
     * switch.
     */
    public static synchronized void recordBackend(int mode) {
        if (backendMode != -1 && backendMode != mode) {
            backendSwitches++;
        }
        backendMode = mode;
    }

    /**
     * Writes the backend record: the mode in use, the switches and the time since init.
     */
    public static void flush() {
        EventLog log = StatLogger.newLog("down", "backend");
        synchronized (StatReporter.class) {
            if (!initialized.booleanValue()) {
                return;
            }
            log.clickTarget = String.valueOf(backendMode);
            log.position = String.valueOf(backendSwitches);
            log.ex_a = String.valueOf(SystemClock.uptimeMillis() - initTime);
        }
        AppStatisticsManager.write(log);
    }

    /**
     * Logs the outcome of a request: code 1 for success, else the error code, with its command,
     * its times in ms from creation (start of sending, response, parsed; 0 for a step not reached)
     * and the bytes sent and received.
     */
    public static void report(int code, LoadingInfo request) {
        if (request == null) {
            return;
        }
        EventLog log = StatLogger.newLog("request", code == 1 ? "request_succ" : "request_fail");
        log.clickTarget = String.valueOf(code);
        log.resId = String.valueOf(request.commandId);
        log.ex_a = request.url;
        log.ex_c = since(request.createTime, request.requestStartTime) + "_"
                + since(request.createTime, request.responseTime) + "_"
                + since(request.createTime, request.finishTime);
        log.ex_d = request.reqDataLength + "_" + request.respDataLength;
        AppStatisticsManager.write(log);
    }

    private static long since(long start, long time) {
        return time > 0 ? time - start : 0;
    }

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
