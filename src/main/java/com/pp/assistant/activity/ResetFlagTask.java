/*
 * Runnable that sets the main activity's backPressedOnce flag back to false when it runs.
 */
package com.pp.assistant.activity;

final class ResetFlagTask implements Runnable {
    final PPMainActivity activity;

    ResetFlagTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.backPressedOnce = false;
    }
}
