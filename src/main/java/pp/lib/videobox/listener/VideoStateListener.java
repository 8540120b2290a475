package pp.lib.videobox.listener;

import pp.lib.videobox.core.VideoBox;

/**
 * Told when a video box's playback state changes (VideoBox.STATE_*), on the main thread.
 */
public interface VideoStateListener {
    void onVideoStateChanged(VideoBox box, int state);
}
