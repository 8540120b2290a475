/*
 * Writes a session cookie into the shared PrefsStore and saves it; DownloadWorker posts it through
 * PPApplication.post when a response brings an "ssid" cookie.
 */
package com.lib.downloader.task;

import com.lib.downloader.storage.PrefsStore;
import com.pp.assistant.PPApplication;

final class CookieSaveTask implements Runnable {
    final DownloadWorker owner;
    final String cookie;

    CookieSaveTask(DownloadWorker worker, String cookieStr) {
        this.owner = worker;
        this.cookie = cookieStr;
    }

    public final void run() {
        PrefsStore.getInstance(PPApplication.getAppContext()).cookie = this.cookie;
        PrefsStore.getInstance(PPApplication.getAppContext()).save();
    }
}
