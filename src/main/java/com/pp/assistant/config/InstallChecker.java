/*
 * Asks the PackageManager for the package's info. Found means installed; a NameNotFoundException
 * or a null name means not. The flags value 0 asks for no extra details.
 */
package com.pp.assistant.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app the user needs is installed.
 */
public final class InstallChecker {

    public static boolean check(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
