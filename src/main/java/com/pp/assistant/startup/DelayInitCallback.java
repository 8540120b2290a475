package com.pp.assistant.startup;

/**
 * Implemented by the launcher activity: onStartupDone runs its setup that waits until the first
 * frame is up (and any open-screen splash has closed).
 */
public interface DelayInitCallback {

    void onStartupDone();

}
