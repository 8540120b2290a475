package com.pp.assistant.activity;

final class SplashAutoHideTask implements Runnable {
    final PPMainActivity activity;

    SplashAutoHideTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Shrinks the splash into the header unless it was closed or the activity is going away.
        if (!PPMainActivity.isSplashShown() || activity.isFinishing() || activity.splashImage == null) {
            return;
        }
        activity.createScrollAnimator().start();
    }
}
