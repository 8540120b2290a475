/*
 * Posted once the splash is done; it calls onSplashClosed unless the activity is finishing when it
 * runs.
 */
package com.pp.assistant.activity;

final class SplashClosedTask implements Runnable {
    final PPMainActivity activity;

    SplashClosedTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            PPMainActivity.onSplashClosed(activity);
        }
    }
}
