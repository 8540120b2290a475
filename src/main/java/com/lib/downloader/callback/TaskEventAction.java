/*
 * Relays a generic event type and Bundle, unchanged, to each remote callback through
 * onDTaskEventDispatch. CallbackDispatcher.onEventDispatched creates one of these per event.
 */
package com.lib.downloader.callback;

import android.os.Bundle;
import android.os.RemoteException;

import com.lib.downloader.aidl.RPPIDownloadCallBack;

final class TaskEventAction implements CallbackDispatcher.CallbackAction {
    final Bundle data;

    final int eventType;

    final CallbackDispatcher owner;

    TaskEventAction(CallbackDispatcher owner, int eventType, Bundle data) {
        this.owner = owner;
        this.eventType = eventType;
        this.data = data;
    }

    @Override
    public final void invoke(RPPIDownloadCallBack callback) throws RemoteException {
        callback.onDTaskEventDispatch(this.eventType, this.data);
    }
}
