/*
 * Forwards package add, remove and replace broadcasts, as interpreted by StaticPackageReceiver, to
 * listeners that register at run time. A single static instance is registered on the first
 * addListener and unregistered when removeListener empties the list. The overridden callbacks pass
 * the package name to each listener, from the last added to the first, so a listener can remove
 * itself during its callback.
 */
package com.lib.common.receiver;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class PackageReceiver extends StaticPackageReceiver {

    private static PackageReceiver instance;

    private static List<PackageListener> listeners;

    static {
        listeners = new ArrayList<PackageListener>();
    }

    public static void addListener(final Context context, final PackageListener listener) {
        if (instance == null) {
            final IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
            // These broadcasts carry a package: data URI, and a filter with no data scheme would
            // not match them.
            intentFilter.addDataScheme("package");
            PackageReceiver.instance = new PackageReceiver();
            context.registerReceiver(PackageReceiver.instance, intentFilter);
        }
        PackageReceiver.listeners.add(listener);
    }

    public static void removeListener(final Context context, final PackageListener listener) {
        PackageReceiver.listeners.remove(listener);
        if (PackageReceiver.listeners.isEmpty() && PackageReceiver.instance != null) {
            // Must be the context that registered the receiver, or unregisterReceiver throws.
            context.unregisterReceiver(PackageReceiver.instance);
            PackageReceiver.instance = null;
        }
    }

    @Override
    public final void onPackageEvent() {
        for (int i = -1 + PackageReceiver.listeners.size(); i >= 0; --i) {
            PackageReceiver.listeners.get(i);
        }
    }

    @Override
    public final void onPackageChanged(final String s) {
        for (int i = -1 + PackageReceiver.listeners.size(); i >= 0; --i) {
            PackageReceiver.listeners.get(i).onPackageChanged(s);
        }
    }

    @Override
    public final void onPackageRemoved(final String s, final boolean b) {
        for (int i = -1 + PackageReceiver.listeners.size(); i >= 0; --i) {
            // The boolean argument is not passed on; listeners get only the package name.
            PackageReceiver.listeners.get(i).onPackageRemoved(s);
        }
    }

    public interface PackageListener {

        void onPackageChanged(final String packageName);

        void onPackageRemoved(final String packageName);

    }
}
