package com.pp.assistant.startup;

import android.content.Context;

import com.lib.common.receiver.NetWorkReceiver;
import com.pp.assistant.worker.PPRemoteIntentService;

/**
 * A remote process sends its pending statistics whenever the network comes back.
 */
final class RemoteResidentListenerRegisterTask extends StartupTask {

    final Context context;

    RemoteResidentListenerRegisterTask(RemoteProcessTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        NetWorkReceiver.addListener(context, PPRemoteIntentService.networkListener(context));
    }
}
