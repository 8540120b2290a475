/*
 * Starts PPRemoteIntentService with remote id 1, the same id that SystemAlarmRegisterTask puts in
 * its repeating alarm.
 */
package com.pp.assistant.startup;

import android.content.Context;
import android.content.Intent;

import com.pp.assistant.worker.PPRemoteIntentService;

/**
 * Wakes the main process through the remote service, which sends the statistics.
 */
final class MainProcessWakeTask extends StartupTask {

    final Context context;

    MainProcessWakeTask(RemoteProcessTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, PPRemoteIntentService.class);
        intent.putExtra("key_remote_id", 1);
        // startService can throw, for example when background service starts are restricted; the
        // exception is swallowed so that the startup sequence goes on.
        try {
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }
}
