/*
 * Runnable that starts the held intent from the external router activity, so the launch can be
 * handed off and run later.
 */
package com.pp.assistant.activity;

import android.content.Intent;

final class StartActivityTask implements Runnable {
    final ExternalRouterActivity activity;
    final Intent intent;

    StartActivityTask(ExternalRouterActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        activity.startActivity(intent);
    }
}
