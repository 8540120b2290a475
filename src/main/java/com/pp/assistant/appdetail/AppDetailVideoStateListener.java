package com.pp.assistant.appdetail;

import pp.lib.videobox.core.VideoBox;
import pp.lib.videobox.core.VideoPlayer;
import pp.lib.videobox.listener.VideoStateListener;

/**
 * Hides the video slot's controls while its video plays and shows them again once it pauses, ends
 * or fails.
 */
final class AppDetailVideoStateListener implements VideoStateListener {
    private final AppDetailVideoHolder holder;

    AppDetailVideoStateListener(AppDetailVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoStateChanged(VideoBox box, int state) {
        holder.setControlsHidden(state == VideoPlayer.STATE_PLAYING || state == VideoBox.STATE_PREPARING);
    }
}
