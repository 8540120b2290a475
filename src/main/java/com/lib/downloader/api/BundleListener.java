package com.lib.downloader.api;

import android.os.Bundle;

/**
 * Hears the download service's events, each an event type with its data.
 */
public interface BundleListener {

    void onEvent(int eventType, Bundle data);
}
