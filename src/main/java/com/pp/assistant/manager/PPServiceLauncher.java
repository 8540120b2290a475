package com.pp.assistant.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Opens the PP service app (com.pp.service), which has no launcher entry: its first exported
 * activity, in a new task. Nothing happens when it isn't installed.
 */
public final class PPServiceLauncher {

    static final String PACKAGE_NAME = "com.pp.service";

    private PPServiceLauncher() {
    }

    public static boolean launch(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activity.exported) {
                        Intent intent = new Intent().setClassName(PACKAGE_NAME, activity.name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // not installed, or the activity refused to start
        }
        return false;
    }
}
