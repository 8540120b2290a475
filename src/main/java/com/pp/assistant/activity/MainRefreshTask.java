package com.pp.assistant.activity;

final class MainRefreshTask implements Runnable {
    final PPMainActivity activity;

    MainRefreshTask(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Defers autoRefresh until this runnable executes.
        activity.autoRefresh();
    }
}
