package com.pp.assistant.fragment;

final class GameHomeDelayedTask implements Runnable {
    final GameHomeFragment fragment;

    GameHomeDelayedTask(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The recommend or online adapter changed its rows; they are bound again shortly.
        if (!fragment.checkFrameStateInValid()) {
            fragment.scheduleRefresh();
        }
    }
}
