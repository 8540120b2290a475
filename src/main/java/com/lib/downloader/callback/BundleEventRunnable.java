/*
 * Delivers one event type and its Bundle to every BundleListener held by the TaskStore reached
 * through the adapter.
 */
package com.lib.downloader.callback;

import android.os.Bundle;

import com.lib.downloader.api.BundleListener;

final class BundleEventRunnable implements Runnable {
    final int eventType;

    final Bundle data;

    final DownloadCallbackAdapter owner;

    BundleEventRunnable(DownloadCallbackAdapter owner, int eventType, Bundle data) {
        this.owner = owner;
        this.eventType = eventType;
        this.data = data;
    }

    @Override
    public final void run() {
        // Walking from the last index down means a listener that removes itself during onEvent
        // only shifts entries already visited.
        for (int i = owner.owner.listeners.size() - 1; i >= 0; i--) {
            ((BundleListener) owner.owner.listeners.get(
                    i)).onEvent(this.eventType, this.data);
        }

    }
}
