package com.lib.shell.pkg.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about installed packages and APK files, from the PackageManager.
 */
public final class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The package the APK file holds, or null when the file is no readable APK.
     */
    public static PackageInfo getPackageArchiveInfo(Context context, String apkPath) {
        if (apkPath == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (info != null && info.applicationInfo != null) {
                info.applicationInfo.sourceDir = apkPath;
                info.applicationInfo.publicSourceDir = apkPath;
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isApkValid(Context context, String apkPath) {
        return getPackageArchiveInfo(context, apkPath) != null;
    }

    /**
     * The label of the APK file's application, or null when it cannot be read.
     */
    public static String getApkLabel(Context context, String apkPath) {
        PackageInfo info = getPackageArchiveInfo(context, apkPath);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = info.applicationInfo;
            CharSequence label = pm.getApplicationLabel(appInfo);
            return label == null ? null : label.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
