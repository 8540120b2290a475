/*
 * Sends the app information through DeviceInfoCollector, and passes StartupTask 10000L beside the
 * title.
 */
package com.pp.assistant.startup;

import com.lib.common.tool.DeviceInfoCollector;

final class AppWeightUploadTask extends StartupTask {

    AppWeightUploadTask(MainAppTasks owner, String title) {
        super(title, 10000L);
    }

    @Override
    public void run() {
        DeviceInfoCollector.reportAppInfo();
    }
}
