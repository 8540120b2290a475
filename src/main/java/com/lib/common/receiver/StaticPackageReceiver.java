package com.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns package broadcasts into calls: a new install goes to onPackageAdded (by default the same
 * as a change), an update to onPackageChanged, a removal to onPackageRemoved (replacing is true
 * while an update removes the old version). onPackageEvent follows every one of them.
 */
public abstract class StaticPackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (!replacing) {
                onPackageAdded(packageName);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            onPackageRemoved(packageName, replacing);
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            onPackageChanged(packageName);
        } else {
            return;
        }
        onPackageEvent();
    }

    public void onPackageAdded(String packageName) {
        onPackageChanged(packageName);
    }

    public void onPackageChanged(String packageName) {
    }

    public void onPackageRemoved(String packageName, boolean replacing) {
    }

    public void onPackageEvent() {
    }
}
