package com.pp.assistant.fragment;

import com.pp.assistant.adapter.RecommendAdapter;

final class GameHomeNavRefreshTask implements Runnable {
    final GameHomeFragment fragment;
    final RecommendAdapter adapter;

    GameHomeNavRefreshTask(GameHomeFragment fragment, RecommendAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The tapped nav entry was marked as seen; the row drops its new-mark.
        if (adapter != null && !fragment.checkFrameStateInValid()) {
            adapter.notifyDataSetChanged();
        }
    }
}
