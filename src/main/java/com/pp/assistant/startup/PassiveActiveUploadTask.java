package com.pp.assistant.startup;

import com.lib.d.stat.WaEvents;

/**
 * Reports that a remote process was started without the user opening the app.
 */
final class PassiveActiveUploadTask extends StartupTask {

    PassiveActiveUploadTask(RemoteProcessTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        WaEvents.reportProCore(WaEvents.createBootEvent("passive", StartupManager.processName), false);
    }
}
