/*
 * Logs whether READ_PHONE_STATE is granted as perm_phone_state, "1" or "0", and adds the IMEI
 * header to crash reports only when it is granted.
 */
package com.pp.assistant.startup;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.crash.CrashReporter;

/**
 * Checks the phone-state permission; with it the crash reports carry the device id.
 */
final class MobilePermissionCheckTask extends StartupTask {

    final Context context;

    MobilePermissionCheckTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        // Any result other than PERMISSION_GRANTED, including a denial, counts as not granted and
        // is logged as "0".
        boolean granted = context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED;
        AppStatisticsManager.logKeyValue("perm_phone_state", granted ? "1" : "0");
        if (granted) {
            CrashReporter.addImeiHeader();
        }
    }
}
