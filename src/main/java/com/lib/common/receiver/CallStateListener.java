/*
 * Updates PhoneStateReceiver's shared idle flag from telephony call-state callbacks, for the
 * receiver that creates it.
 */
package com.lib.common.receiver;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {
    CallStateListener(PhoneStateReceiver phoneStateReceiver) {
        super();
        this.owner = phoneStateReceiver;
    }

    final PhoneStateReceiver owner;

    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // 0 is TelephonyManager's idle state, and 1 (ringing) and 2 (off-hook) both count as busy;
        // any other value leaves the flag as it was.
        switch (state) {
            case 0: {
                PhoneStateReceiver.idle = true;
                break;
            }
            case 1:
            case 2: {
                PhoneStateReceiver.idle = false;
                break;
            }
        }
    }
}
