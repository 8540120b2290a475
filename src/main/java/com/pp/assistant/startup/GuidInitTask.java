/*
 * Reads the local GUID from DeviceInfo and stores it as the application's device id; the task
 * carries a 1000 ms delay.
 */
package com.pp.assistant.startup;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

final class GuidInitTask extends StartupTask {

    GuidInitTask(SecondaryAppTasks owner, String title) {
        super(title, 1000L);
    }

    @Override
    public void run() {
        PPApplication.setDeviceId(DeviceInfo.getLocalGuid());
    }
}
