/*
 * Logs two permission flags, perm_float_window and perm_usage_stats, each as "1" when RomUtils
 * reports the permission held and as "0" otherwise.
 */
package com.pp.assistant.startup;

import com.lib.common.tool.RomUtils;
import com.lib.statistics.AppStatisticsManager;

/**
 * Logs which special permissions the app holds.
 */
final class PermissionInfoInitTask extends StartupTask {

    PermissionInfoInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        AppStatisticsManager.logKeyValue("perm_float_window", RomUtils.hasFloatingWindowPermission() ? "1" : "0");
        AppStatisticsManager.logKeyValue("perm_usage_stats", RomUtils.hasUsageStatsPermission() ? "1" : "0");
    }
}
