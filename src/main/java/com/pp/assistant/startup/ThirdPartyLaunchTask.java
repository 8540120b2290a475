package com.pp.assistant.startup;

import android.text.TextUtils;

import com.lib.d.stat.WaEvents;
import com.pp.assistant.PPApplication;

/**
 * Reports a launch by another app, named by the source it gave.
 */
final class ThirdPartyLaunchTask extends StartupTask {

    ThirdPartyLaunchTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        String source = PPApplication.getLaunchSource();
        if (!TextUtils.isEmpty(source)) {
            WaEvents.reportProCore(WaEvents.createBootEvent("third_party", source), false);
        }
    }
}
