package com.pp.assistant.exitwindow;

import com.pp.assistant.video.controlview.VideoControlHelper;

/**
 * Keeps the exit window open while its video plays: a started video stops the auto close.
 */
public final class ExitWindowCallback implements VideoControlHelper.Callback {

    final PreloadManager manager;

    public ExitWindowCallback(PreloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        if (playing) {
            com.pp.assistant.PPApplication.removeCallbacks(manager.autoCloseTask);
            manager.needLogClose = false;
            manager.logClick("video_play");
        } else {
            manager.needLogClose = true;
        }
    }
}
