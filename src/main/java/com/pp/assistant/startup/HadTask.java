package com.pp.assistant.startup;

import com.lib.common.tool.DeviceInfoCollector;

/**
 * Collects the device information in the background.
 */
final class HadTask extends StartupTask {

    HadTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        DeviceInfoCollector.collectAsync();
    }
}
