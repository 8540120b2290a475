/*
 * Runs one CallbackAction against every remote callback registered with a CallbackDispatcher.
 * CallbackDispatcher posts one of these through PPApplication.post for each event it receives.
 */
package com.lib.downloader.callback;

import com.lib.downloader.aidl.RPPIDownloadCallBack;

final class BroadcastRunnable implements Runnable {
    final CallbackDispatcher.CallbackAction action;

    final CallbackDispatcher owner;

    BroadcastRunnable(CallbackDispatcher owner, CallbackDispatcher.CallbackAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            // beginBroadcast returns the number of registered callbacks and opens them for indexed
            // reading. It must be matched by finishBroadcast, which the finally block runs even
            // when the loop or an action throws.
            int size = owner.callbacks.beginBroadcast();
            int i = 0;
            for ( ; i < size; i++) {
                RPPIDownloadCallBack callback = (RPPIDownloadCallBack) owner.callbacks.getBroadcastItem(
                        i);
                if (callback != null) {
                    // Each callback gets its own try, so an exception from one failing client is
                    // swallowed and the remaining callbacks still receive the event.
                    try {
                        if (this.action != null) {
                            this.action.invoke(callback);
                        }
                    } catch (Exception e) {
                    }
                }

            }
        } catch (Exception e) {
        } finally {
            try {
                owner.callbacks.finishBroadcast();
            } catch (Exception e1) {
            }
        }

    }
}
