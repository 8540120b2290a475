package com.pp.assistant.crash;

import com.lib.d.stat.WaEvents;
import com.uc.crashsdk.export.ICrashClient;
import com.wa.base.wa.WaLogEntry;

import java.io.File;

/**
 * Told by the crash SDK about each crash log it writes; reports the log's type and size.
 */
final class CrashCallback implements ICrashClient {

    @Override
    public void onLogGenerated(File logFile, String logType) {
        WaLogEntry entry = WaEvents.createActionEvent("crash", "log");
        entry.put("type", logType);
        entry.put("size", String.valueOf(logFile == null ? 0 : logFile.length()));
        WaEvents.reportProCore(entry, false);
    }
}
