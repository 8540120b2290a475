package com.lib.shell.pkg.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.pp.assistant.PPApplication;
import com.pp.assistant.event.AppLaunchHelper;

/**
 * Facts about installed packages and APK files, from the PackageManager.
 */
public final class PackageUtils {

    private static Boolean newVersion;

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

    /**
     * The installed package with its signatures, or null when it is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The bytes of the package's first signature, or null when it carries none.
     */
    public static byte[] getSignatureBytes(PackageInfo info) {
        Signature[] signatures = info == null ? null : info.signatures;
        return signatures == null || signatures.length == 0 ? null : signatures[0].toByteArray();
    }

    /**
     * Starts the package's launcher activity; false when it is not installed or has none.
     */
    public static boolean openApp(Context context, String packageName) {
        try {
            return AppLaunchHelper.launch(context, packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when this run is the first of the app's current version code (after an install or an
     * upgrade). Worked out once per process: the version code is kept in the "pkg_version"
     * preferences.
     */
    public static synchronized boolean isNewVersion() {
        if (newVersion == null) {
            Context context = PPApplication.getAppContext();
            SharedPreferences prefs = context.getSharedPreferences("pkg_version", Context.MODE_PRIVATE);
            int versionCode = getVersionCode(context);
            newVersion = prefs.getInt("last_version_code", -1) != versionCode;
            if (newVersion) {
                prefs.edit().putInt("last_version_code", versionCode).apply();
            }
        }
        return newVersion;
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
