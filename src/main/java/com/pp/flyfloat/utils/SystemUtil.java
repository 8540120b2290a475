package com.pp.flyfloat.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Version, install time and process name of the running app, read before the secondary dex
 * files are loaded, so it uses framework classes only.
 */
public class SystemUtil {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The time of the last install or upgrade; it changes with every new apk.
     */
    public static long getInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0L : info.lastUpdateTime;
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * True when the process name ends with the given suffix, e.g. ":nodex".
     */
    public static boolean isCurrentProcess(Context context, String suffix) {
        String name = getProcessName(context);
        return name != null && name.endsWith(suffix);
    }

    public static String getProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
