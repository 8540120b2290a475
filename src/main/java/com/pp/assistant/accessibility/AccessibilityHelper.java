package com.pp.assistant.accessibility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lib.common.tool.RomUtils;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.accessibility.autoinstall.AutoInstallHelper;

/**
 * Leads the user to the system's accessibility settings to turn on auto install, and notes when
 * the user comes back with it turned on.
 */
public final class AccessibilityHelper {

    private static final AccessibilityHelper instance = new AccessibilityHelper();

    public static AccessibilityHelper getInstance() {
        return instance;
    }

    /**
     * Opens the accessibility settings; throws ActivityNotFoundException where the system has none.
     */
    public final void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * After a trip to the settings, logs whether auto install is on now.
     */
    public final void checkState(Context context) {
        if (!AutoInstallHelper.isGuideRequested()) {
            return;
        }
        AutoInstallHelper.setGuideRequested(false);
        EventLog log = new EventLog();
        log.module = "auto_install";
        log.action = RomUtils.isAccessibilityEnabled(context) ? "open_success" : "open_fail";
        AppStatisticsManager.write(log);
    }
}
