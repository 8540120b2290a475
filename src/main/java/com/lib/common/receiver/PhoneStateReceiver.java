/*
 * Keeps a static flag for phone-call state, which isIdle reads. An outgoing-call broadcast marks
 * the phone busy right away. Any other broadcast subscribes this receiver's CallStateListener,
 * which then sets the flag from later call-state changes.
 */
package com.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {

    final PhoneStateListener listener;
    /**
     * Package-private so that CallStateListener can write it; it starts as idle.
     */
    static boolean idle;

    static {
        idle = true;
    }

    public PhoneStateReceiver() {
        super();
        listener = new CallStateListener(this);
    }

    public static boolean isIdle() {
        return PhoneStateReceiver.idle;
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
            PhoneStateReceiver.idle = false;
            intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        } else {
            ((TelephonyManager) context.getSystemService("phone")).listen(listener, 32);
        }
    }
}
