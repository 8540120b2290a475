/*
 * Tracks whether the screen is on and whether the user has unlocked it by remembering the last
 * screen-on, screen-off or user-present action, and notifies listeners of each one. The first
 * addListener builds the receiver, whose constructor seeds lastAction from PowerManager and
 * KeyguardManager, and registers it. removeListener unregisters it when the list empties.
 * isScreenOn and isUserPresent read lastAction, which keeps its last value after unregistering.
 */
package com.lib.common.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateReceiver extends BroadcastReceiver {

    private static ScreenStateReceiver instance;
    private static List<ScreenStateListener> listeners;
    /**
     * The filter limits this to the three screen actions; it starts as SCREEN_OFF, so isScreenOn
     * is false until a state is known.
     */
    private static String lastAction;

    static {
        listeners = new ArrayList<ScreenStateListener>();
        lastAction = "android.intent.action.SCREEN_OFF";
    }

    public static void addListener(final Context context, final ScreenStateListener listener) {
        if (instance == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.USER_PRESENT");
            instance = new ScreenStateReceiver(context);
            // Screen on and off broadcasts are delivered only to receivers registered in code, as
            // this one is.
            context.registerReceiver(instance, intentFilter);
        }
        listeners.add(listener);
    }

    public static boolean isScreenOn() {
        // Any action other than SCREEN_OFF counts as on, USER_PRESENT included.
        return !lastAction.equals("android.intent.action.SCREEN_OFF");
    }

    public static void removeListener(final Context context, final ScreenStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && instance != null) {
            context.unregisterReceiver(instance);
            instance = null;
        }
    }

    public static boolean isUserPresent() {
        return "android.intent.action.USER_PRESENT".equals(lastAction);
    }

    private ScreenStateReceiver() {
        super();
    }

    private ScreenStateReceiver(final Context context) {
        super();
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        boolean screenOn = false;
        // With no PowerManager, screenOn stays false and the screen is treated as off.
        if (powerManager != null) {
            try {
                screenOn = powerManager.isScreenOn();
            } catch (Throwable t) {
                // If the query fails, lastAction keeps its previous value and the keyguard check
                // is skipped.
                return;
            }
        }
        if (!screenOn) {
            // When the screen is off, lastAction is reset to SCREEN_OFF.
            lastAction = "android.intent.action.SCREEN_OFF";
        }
        try {
            boolean lockerOn = ((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
            // A screen that is on behind the lock screen maps to SCREEN_ON, and an unlocked one to
            // USER_PRESENT; if the keyguard query fails, lastAction stays as it was.
            if (screenOn) {
                if (lockerOn) {
                    lastAction = "android.intent.action.SCREEN_ON";
                } else {
                    lastAction = "android.intent.action.USER_PRESENT";
                }
            }
        } catch (Throwable t) {
        }
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Stored before the callbacks run, so listeners that call isScreenOn or isUserPresent see
        // the new state.
        lastAction = action;
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            for (int i = -1 + listeners.size(); i >= 0; --i) {
                listeners.get(i).onScreenOn();
            }
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            for (int j = -1 + listeners.size(); j >= 0; --j) {
                listeners.get(j).onScreenOff();
            }
            // After the screen-off listeners have run, the application's stat service is started.
            PPApplication.getInstance().startStatService();
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            for (int k = -1 + listeners.size(); k >= 0; --k) {
                listeners.get(k).onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOff();

        void onScreenOn();

        void onUserPresent();

    }

}
