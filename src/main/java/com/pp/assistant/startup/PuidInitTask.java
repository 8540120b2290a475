package com.pp.assistant.startup;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

/**
 * The puid that the logs carry is the channel of this install.
 */
final class PuidInitTask extends StartupTask {

    PuidInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        DeviceInfo.setChannel(PPApplication.getChannel());
    }
}
