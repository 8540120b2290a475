package com.pp.assistant.startup;

import android.content.Context;
import android.content.Intent;

import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.worker.PPRemoteIntentService;

/**
 * After an upgrade the push service may still run the old code; it is stopped so that the next
 * start loads the new one.
 */
final class AgooUpgradeCrashTask extends StartupTask {

    final Context context;

    AgooUpgradeCrashTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        if (PackageUtils.isNewVersion()) {
            context.stopService(new Intent(context, PPRemoteIntentService.class));
        }
    }
}
