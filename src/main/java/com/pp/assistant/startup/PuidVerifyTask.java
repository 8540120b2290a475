package com.pp.assistant.startup;

import android.text.TextUtils;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

/**
 * The puid must equal the channel; a lost one is set again.
 */
final class PuidVerifyTask extends StartupTask {

    PuidVerifyTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        String channel = PPApplication.getChannel();
        if (!TextUtils.isEmpty(channel) && !channel.equals(DeviceInfo.getChannel())) {
            DeviceInfo.setChannel(channel);
        }
    }
}
