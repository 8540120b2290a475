package com.pp.assistant.fragment;

final class GameHomeRecommendFrameTask implements Runnable {
    final GameHomeFragment fragment;

    GameHomeRecommendFrameTask(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The recommend frame was shown for the first time: its ad space is asked for.
        if (!fragment.checkFrameStateInValid()) {
            fragment.requestSpaceInfo();
        }
    }
}
