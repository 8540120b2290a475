package com.pp.assistant.fragment;

final class GameHomeRefreshTask implements Runnable {
    final GameHomeFragment fragment;

    GameHomeRefreshTask(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs once the list or pager has rested: the visible rows are bound again, so the
        // images skipped while scrolling are loaded.
        if (!fragment.checkFrameStateInValid() && fragment.getUserVisibleHint()) {
            fragment.refreshOnDataReady();
        }
    }
}
