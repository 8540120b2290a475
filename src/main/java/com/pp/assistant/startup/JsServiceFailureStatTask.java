package com.pp.assistant.startup;

import com.lib.d.stat.WaEvents;
import com.pp.assistant.manager.SettingsManager;
import com.wa.base.wa.WaLogEntry;

/**
 * Reports how often the JS service failed to start since the last report, then resets the count.
 */
final class JsServiceFailureStatTask extends StartupTask {

    JsServiceFailureStatTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        SettingsManager settings = SettingsManager.getInstance();
        int failures = settings.getPrefs().getInt("js_service_fail_count", 0);
        if (failures > 0) {
            WaLogEntry entry = WaEvents.createActionEvent("jsservice", "fail");
            entry.put("count", String.valueOf(failures));
            WaEvents.reportProCore(entry, false);
            settings.newEditor().putInt("js_service_fail_count", 0).save();
        }
    }
}
