package com.pp.assistant.umid;

import com.lib.d.stat.WaEvents;
import com.wa.base.wa.WaLogEntry;

/**
 * Reports a failed UMID step: step 2 is getting the component or starting it, 3 its answer.
 */
final class UmidErrorReporter {

    static void report(int step, int errorCode) {
        WaLogEntry entry = WaEvents.createActionEvent("umid", "error");
        entry.put("step", String.valueOf(step));
        entry.put("code", String.valueOf(errorCode));
        WaEvents.reportProCore(entry, false);
    }
}
