package pp.lib.videobox.core;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import pp.lib.videobox.callback.PlayerCallback;
import pp.lib.videobox.listener.ControllerVisibilityListener;
import pp.lib.videobox.listener.VideoStateListener;

/**
 * A video player that a page drives: prepare names the video, start shows and plays it where the
 * callback says. getPlayerState gives 3 while a video plays and 4 while it is paused.
 */
public interface VideoPlayer {
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;

    VideoPlayer prepare(UriProcessor processor);

    void start(PlayerCallback callback);

    int getPlayerState();

    boolean isPlaying();

    boolean isPaused();

    void pause();

    void resume();

    void stop();

    /** A tap on the playing video: its controls show or hide. */
    void performClick();

    void show();

    void hide();

    void addStateListener(VideoStateListener listener);

    void setControllerVisibilityListener(ControllerVisibilityListener listener);

    /** The outer layout that moves the player on screen. */
    FrameLayout getMoveLayout();

    /** The layout inside it that holds the video. */
    RelativeLayout getVideoLayout();
}
