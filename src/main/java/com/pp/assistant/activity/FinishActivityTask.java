/*
 * Runnable that finishes the given ExternalRouterActivity, so the finish can be handed to anything
 * that runs tasks.
 */
package com.pp.assistant.activity;

final class FinishActivityTask implements Runnable {
    final ExternalRouterActivity activity;

    FinishActivityTask(ExternalRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
