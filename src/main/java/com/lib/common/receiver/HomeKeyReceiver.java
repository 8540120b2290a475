/*
 * Turns the system's close-dialogs broadcast into home-key and recent-apps callbacks, using the
 * reason extra to tell which button caused it. One static receiver is registered on the first add
 * and unregistered when the last listener is removed. The listener list is created on demand and
 * set back to null when it empties. The enabled flag gates both registering and unregistering, and
 * onReceive clears it for good if a broadcast arrives while no instance is set.
 */
package com.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class HomeKeyReceiver extends BroadcastReceiver {

    private static HomeKeyReceiver instance;

    private static List<HomeKeyListener> listeners;
    private static boolean enabled;
    /**
     * Extra name and reason values read from the broadcast; only the home-key and recent-apps
     * reasons lead to callbacks.
     */
    protected final String reasonKey;
    protected final String globalActionsKey;
    protected final String recentAppsKey;
    protected final String homeKeyKey;

    static {
        enabled = true;
    }

    private HomeKeyReceiver() {
        reasonKey = "reason";
        globalActionsKey = "globalactions";
        recentAppsKey = "recentapps";
        homeKeyKey = "homekey";
    }

    public static void addListener(final Context context, final HomeKeyListener listener) {
        if (instance == null && enabled) {
            instance = new HomeKeyReceiver();
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            context.registerReceiver(instance, filter);
        }
        if (listeners == null) {
            listeners = new ArrayList<HomeKeyListener>();
        }
        listeners.add(listener);
    }

    public static void addUniqueListener(final Context context, final HomeKeyListener listener) {
        if (instance == null && enabled) {
            instance = new HomeKeyReceiver();
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            context.registerReceiver(instance, filter);
        }
        if (listeners == null) {
            listeners = new ArrayList<HomeKeyListener>();
        }
        // Same as addListener, except that a listener already in the list, compared by equals, is
        // not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(final Context context, final HomeKeyListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            // Unregistering happens only once the list is empty, or when the list was already
            // null.
            if (!listeners.isEmpty()) {
                return;
            }
            listeners = null;
        }
        if (HomeKeyReceiver.instance != null && enabled) {
            // Failures, such as the receiver not being registered with this context, are ignored,
            // and instance is cleared either way.
            try {
                context.unregisterReceiver(HomeKeyReceiver.instance);
            } catch (Exception ex) {
            }
            HomeKeyReceiver.instance = null;
        }
    }

    public void onReceive(final Context context, final Intent intent) {
        // A broadcast with no instance set turns enabled off, so from then on the add methods stop
        // registering and removeListener stops unregistering.
        if (instance == null) {
            enabled = false;
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (!action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            return;
        }
        String reason = intent.getStringExtra(reasonKey);
        if (reason == null || listeners == null) {
            return;
        }
        if (reason.equals(homeKeyKey)) {
            // Null entries are skipped, and listeners run in the order they were added.
            for (int i = 0; i < listeners.size(); ++i) {
                HomeKeyListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onHomeKeyPressed();
                }
            }
        } else if (reason.equals(recentAppsKey)) {
            for (int i = 0; i < listeners.size(); ++i) {
                HomeKeyListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onRecentAppsPressed();
                }
            }
        }
    }

    public interface HomeKeyListener {
        void onHomeKeyPressed();

        void onRecentAppsPressed();
    }
}
