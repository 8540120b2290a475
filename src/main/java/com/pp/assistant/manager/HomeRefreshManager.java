package com.pp.assistant.manager;

import android.os.SystemClock;

import com.pp.assistant.activity.PPMainActivity;

/**
 * Fetches the home list again when the user comes back to the home tab and the last fetch is
 * more than five minutes old.
 */
public final class HomeRefreshManager {

    static final long REFRESH_INTERVAL = 5 * 60 * 1000L;

    private static final HomeRefreshManager instance = new HomeRefreshManager();

    private long lastPreloadTime;

    private HomeRefreshManager() {
    }

    public static HomeRefreshManager getInstance() {
        return instance;
    }

    public synchronized void preload() {
        long now = SystemClock.elapsedRealtime();
        if (lastPreloadTime == 0L || now - lastPreloadTime >= REFRESH_INTERVAL) {
            lastPreloadTime = now;
            PPMainActivity.requestHomeData();
        }
    }
}
