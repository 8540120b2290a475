/*
 * Passes the stored context to DeviceInfo.initUuid, as a secondary-application step with no delay.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.lib.common.tool.DeviceInfo;

final class UuidInitTask extends StartupTask {

    final Context context;

    UuidInitTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        DeviceInfo.initUuid(context);
    }
}
