/*
 * Tracks the battery's charge status and percentage from the system's battery-changed broadcast
 * and passes changes on to listeners. A single static receiver is registered by the first
 * addListener and unregistered once removeListener empties the list. The latest values are kept in
 * static fields, which isCharging and getBatteryLevel read directly. onReceive compares each
 * broadcast with the stored values and calls only the callbacks whose value changed.
 */
package com.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BatteryStateReceiver extends BroadcastReceiver {

    private static BatteryStateReceiver instance;

    private static List<BatteryStateListener> listeners;
    /**
     * -1 means no broadcast has been seen; it matches none of the platform's status codes, so the
     * first broadcast reports a status change.
     */
    private static int chargeStatus;
    private static int batteryLevel;

    static {
        listeners = new ArrayList<BatteryStateListener>();
        chargeStatus = -1;
        batteryLevel = -1;
    }

    private BatteryStateReceiver() {
    }

    public static void addListener(final Context context, final BatteryStateListener listener) {
        if (instance == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            instance = new BatteryStateReceiver();
            // Battery changes are a sticky broadcast, so registering normally delivers the current
            // state at once.
            context.registerReceiver(instance, intentFilter);
        }
        listeners.add(listener);
    }

    public static boolean isCharging() {
        // 2 and 5 are BatteryManager's charging and full statuses, so a full battery on the
        // charger counts as charging.
        return chargeStatus == 2 || chargeStatus == 5;
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    public static void removeListener(final Context context, final BatteryStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && instance != null) {
            // Must be the context the receiver was registered with, or unregisterReceiver throws.
            context.unregisterReceiver(instance);
            instance = null;
        }
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action) || !action.equals("android.intent.action.BATTERY_CHANGED")) {
            return;
        }
        int level = intent.getIntExtra("level", 1);
        int scale = intent.getIntExtra("scale", 100);
        int status = intent.getIntExtra("status", 1);
        // Integer percentage: level 57 of scale 100 gives 57, and level 1 of scale 3 gives 33;
        // with both extras missing the defaults give 1 * 100 / 100 = 1.
        int percentage = level * 100 / scale;
        if (chargeStatus != status) {
            chargeStatus = status;
            // Iterating from the end lets a listener remove itself during the callback without
            // another listener being skipped.
            for (int i = -1 + listeners.size(); i >= 0; --i) {
                listeners.get(i).onChargeStatusChanged(status);
            }
        }
        if (batteryLevel != percentage) {
            batteryLevel = percentage;
            for (int j = -1 + listeners.size(); j >= 0; --j) {
                listeners.get(j).onBatteryLevelChanged();
            }
        }
    }

    public interface BatteryStateListener {
        void onBatteryLevelChanged();

        void onChargeStatusChanged(final int status);
    }
}
