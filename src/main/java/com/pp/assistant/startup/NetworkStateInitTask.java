package com.pp.assistant.startup;

import android.content.IntentFilter;

import com.pp.assistant.PPApplication;
import com.pp.assistant.receiver.UpdateNetworkReceiver;

/**
 * Registers UpdateNetworkReceiver for connectivity changes; it tells its listeners of every
 * network change.
 */
final class NetworkStateInitTask extends StartupTask {

    NetworkStateInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PPApplication.getAppContext().registerReceiver(new UpdateNetworkReceiver(),
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
