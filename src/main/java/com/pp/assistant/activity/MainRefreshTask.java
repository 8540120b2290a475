/*
 * Runnable that passes the main activity to the static releaseHiddenFragments helper each time it
 * runs.
 */
package com.pp.assistant.activity;

final class MainRefreshTask implements Runnable {
    final PPMainActivity activity;

    MainRefreshTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Defers releaseHiddenFragments until this runnable executes.
        PPMainActivity.releaseHiddenFragments(activity);
    }
}
