package com.pp.assistant.startup;

import android.content.Context;
import android.content.Intent;

import com.pp.assistant.worker.PPRemoteIntentService;

/**
 * The push runs in the process of the remote service; it asks that service to handle the push.
 */
final class PushServiceRegisterTask extends StartupTask {

    final Context context;

    PushServiceRegisterTask(RemoteProcessTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, PPRemoteIntentService.class);
        intent.putExtra("key_remote_id", 4);
        try {
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }
}
