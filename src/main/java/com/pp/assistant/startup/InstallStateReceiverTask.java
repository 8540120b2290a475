package com.pp.assistant.startup;

import android.content.Context;
import android.content.IntentFilter;

import com.pp.assistant.receiver.WashPackageReceiver;

/**
 * Registers WashPackageReceiver for package installs and removals. Only the main process handles
 * them, so each event is handled once.
 */
final class InstallStateReceiverTask extends StartupTask {

    final Context context;

    InstallStateReceiverTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        if (!StartupManager.isMainProcess) {
            return;
        }
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addDataScheme("package");
        context.registerReceiver(new WashPackageReceiver(), filter);
    }
}
