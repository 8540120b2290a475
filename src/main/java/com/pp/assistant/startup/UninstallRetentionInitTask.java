/*
 * Stores the package's firstInstallTime once, as a decimal string of epoch milliseconds under
 * key_first_install_time. The task carries a 10000 ms delay.
 */
package com.pp.assistant.startup;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lib.common.sharedata.ShareDataManager;

/**
 * Keeps the first install time, which the uninstall retention counts from.
 */
final class UninstallRetentionInitTask extends StartupTask {

    final Context context;

    UninstallRetentionInitTask(MainAppTasks owner, String title, Context context) {
        super(title, 10000L);
        this.context = context;
    }

    @Override
    public void run() {
        ShareDataManager shareData = ShareDataManager.getInstance();
        // An empty value, the default for an absent key, means no time is saved yet; a saved value
        // is never rewritten here.
        if (shareData.getString("key_first_install_time", "").isEmpty()) {
            try {
                // If getPackageInfo throws, nothing is stored, and a later launch tries again.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                shareData.saveString("key_first_install_time", String.valueOf(info.firstInstallTime));
            } catch (Exception ignored) {
            }
        }
    }
}
