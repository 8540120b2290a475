/*
 * Requests the open-screen configuration through ImmersionHelper, then has UpdateNetworkReceiver
 * preload the flash content. The task carries a 1000 ms delay.
 */
package com.pp.assistant.startup;

import android.app.Activity;

import com.pp.assistant.openscreen.ImmersionHelper;
import com.pp.assistant.receiver.UpdateNetworkReceiver;

/**
 * Loads the open-screen images for the next launch.
 */
final class SplashServiceStartTask extends StartupTask {

    final Activity activity;

    SplashServiceStartTask(MainActivityTasks owner, String title, Activity activity) {
        super(title, 1000L);
        this.activity = activity;
    }

    @Override
    public void run() {
        ImmersionHelper.requestConfig();
        UpdateNetworkReceiver.preloadFlash();
    }
}
