/*
 * Sends the device information through DeviceInfoCollector, and passes StartupTask 4000L beside
 * the title.
 */
package com.pp.assistant.startup;

import com.lib.common.tool.DeviceInfoCollector;

final class AppUsageUploadTask extends StartupTask {

    AppUsageUploadTask(MainActivityTasks owner, String title) {
        super(title, 4000L);
    }

    @Override
    public void run() {
        DeviceInfoCollector.reportDeviceInfo();
    }
}
