/*
 * Runs one VideoView inside a black frame that moves between the page's container and the window's
 * decor view. A video starts only when a UriProcessor is set, the views are made and the frame is
 * attached; play(UriProcessor) and bindView each supply a part and then try startIfReady. state
 * moves through idle, preparing, playing, paused, completed and error, and every change goes
 * through setState, which tells the listeners. container remembers where the frame belongs, so
 * that leaving full screen can put it back.
 */
package pp.lib.videobox.core;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import pp.lib.videobox.callback.PlayerCallback;
import pp.lib.videobox.listener.ControllerVisibilityListener;
import pp.lib.videobox.listener.VideoStateListener;
import pp.lib.videobox.player.VideoBoxPlayer;

/**
 * The video player of one activity. play names what to play (a UriProcessor), bindView where (a
 * VideoBinder's container); the video starts once both are known. The player can be moved to the
 * whole window (full screen) and back. State changes go to the registered listeners. As a page's
 * VideoPlayer, prepare and start do the same as play and bindView.
 */
public class VideoBox implements VideoBoxPlayer, VideoPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_PREPARING = 2;
    /**
     * The playing and paused values are VideoPlayer's own, so a page reading getPlayerState and a
     * listener here see one numbering.
     */
    public static final int STATE_PLAYING = VideoPlayer.STATE_PLAYING;
    public static final int STATE_PAUSED = VideoPlayer.STATE_PAUSED;
    public static final int STATE_COMPLETED = 5;

    private final Activity activity;
    private final List<VideoStateListener> listeners = new ArrayList<VideoStateListener>();
    private FrameLayout boxView;
    private RelativeLayout videoLayout;
    private VideoView videoView;
    private ControllerVisibilityListener controllerListener;
    /**
     * Flipped by performClick, so the first click hides the controls.
     */
    private boolean controlsHidden;
    private UriProcessor uriProcessor;
    /**
     * The page's view the player belongs in; it is kept while in full screen and cleared by stop.
     */
    private ViewGroup container;
    private boolean fullScreen;
    private int state = STATE_IDLE;

    public VideoBox(Activity activity) {
        this.activity = activity;
    }

    public Context getBoxContext() {
        return activity;
    }

    /** Makes the player view, so a later play starts without that delay. */
    public void prepare() {
        // Builds the views once; later calls keep them, and videoView is non-null exactly when
        // boxView is.
        if (boxView != null) {
            return;
        }
        boxView = new FrameLayout(activity);
        boxView.setBackgroundColor(0xff000000);
        videoLayout = new RelativeLayout(activity);
        boxView.addView(videoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = new VideoView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoLayout.addView(videoView, params);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only a video still preparing becomes playing; one that was paused before it was
                // ready stays paused.
                setState(state == STATE_PREPARING ? STATE_PLAYING : state);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
    }

    public UriProcessor getUriProcessor() {
        return uriProcessor;
    }

    /** Stops what plays now and plays this instead, in the current or next bound container. */
    public VideoBox play(UriProcessor processor) {
        // The old video stops first even when no container is bound, so the new one waits for
        // bindView.
        stopPlayback();
        uriProcessor = processor;
        startIfReady();
        return this;
    }

    /** Shows the player in the binder's container and starts the named video there. */
    public VideoBox bindView(VideoBinder binder) {
        prepare();
        ViewGroup target = binder == null ? null : binder.getContainer();
        // A null or unchanged container moves nothing. In full screen only container is updated;
        // the frame stays on the decor view until exitFullScreen moves it into the new container.
        if (target != null && target != container) {
            container = target;
            boxView.setVisibility(View.VISIBLE);
            if (!fullScreen) {
                // A view can have only one parent, so the frame leaves its old container before it
                // is added.
                detach();
                container.addView(boxView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        startIfReady();
        return this;
    }

    private void startIfReady() {
        // A missing video, view or parent means a later play or bindView must supply it; nothing
        // starts now.
        if (uriProcessor == null || boxView == null || boxView.getParent() == null) {
            return;
        }
        String uri = uriProcessor.getUri();
        if (uri == null) {
            // A processor without an address is reported as an error instead of being played.
            setState(STATE_ERROR);
            return;
        }
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
        // Set after start; onPrepared later turns it into playing.
        setState(STATE_PREPARING);
    }

    /** Starts or resumes the named video. */
    public void play() {
        if (videoView != null && uriProcessor != null && boxView.getParent() != null) {
            // A paused video resumes in place; idle, completed or error start the video from the
            // beginning through startIfReady; playing and preparing are left alone.
            if (state == STATE_PAUSED) {
                videoView.start();
                setState(STATE_PLAYING);
            } else if (state != STATE_PLAYING && state != STATE_PREPARING) {
                startIfReady();
            }
        }
    }

    public void resume() {
        play();
    }

    public void pause() {
        // Pausing while still preparing also counts, and onPrepared then keeps the state paused.
        if (videoView != null && (state == STATE_PLAYING || state == STATE_PREPARING)) {
            videoView.pause();
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /** Stops playback and takes the player off the screen; what to play is kept. */
    public void stop() {
        stopPlayback();
        // Full screen is left before detaching; in the other order, exitFullScreen would add the
        // frame back to container after it was detached.
        exitFullScreen();
        detach();
        container = null;
    }

    @Override
    public void stopPlay() {
        stop();
    }

    /** Stops and forgets what was playing. */
    public void reset() {
        stop();
        uriProcessor = null;
    }

    public boolean isShowing() {
        // A frame hidden by hide still counts as showing, since only its parent is checked.
        return boxView != null && boxView.getParent() != null;
    }

    /** Hides the player where it is; show brings it back. */
    @Override
    public void hide() {
        if (boxView != null) {
            boxView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void show() {
        if (boxView != null) {
            boxView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public VideoPlayer prepare(UriProcessor processor) {
        return play(processor);
    }

    @Override
    public void start(PlayerCallback callback) {
        bindView(callback);
    }

    @Override
    public int getPlayerState() {
        return state;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public void performClick() {
        // Each click flips the flag and passes it on; without a listener the flag still flips.
        controlsHidden = !controlsHidden;
        if (controllerListener != null) {
            controllerListener.setControlsHidden(controlsHidden);
        }
    }

    @Override
    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        controllerListener = listener;
    }

    @Override
    public FrameLayout getMoveLayout() {
        prepare();
        return boxView;
    }

    @Override
    public RelativeLayout getVideoLayout() {
        prepare();
        return videoLayout;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the player over the whole window. */
    public void enterFullScreen() {
        // Only an attached frame goes full screen, and a second call does nothing.
        if (fullScreen || !isShowing()) {
            return;
        }
        detach();
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        content.addView(boxView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    /** Puts the player back in its container. */
    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        detach();
        // Without a container the frame stays detached.
        if (container != null) {
            container.addView(boxView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Lays the player out again, as after the screen turned. */
    public void refresh() {
        if (boxView != null) {
            boxView.requestLayout();
        }
    }

    public void addStateListener(VideoStateListener listener) {
        // Null and duplicate listeners are ignored, so each one is told once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(VideoStateListener listener) {
        listeners.remove(listener);
    }

    private void stopPlayback() {
        // Only a box that has left idle is stopped and reported as idle again.
        if (videoView != null && state != STATE_IDLE) {
            videoView.stopPlayback();
            setState(STATE_IDLE);
        }
    }

    private void detach() {
        if (boxView != null && boxView.getParent() instanceof ViewGroup) {
            ((ViewGroup) boxView.getParent()).removeView(boxView);
        }
    }

    private void setState(int newState) {
        // Repeated states are dropped, so listeners hear only real changes.
        if (state == newState) {
            return;
        }
        state = newState;
        // Listeners are walked on a copy, so one may add or remove listeners from inside its
        // callback.
        for (VideoStateListener listener : new ArrayList<VideoStateListener>(listeners)) {
            listener.onVideoStateChanged(this, newState);
        }
    }
}
