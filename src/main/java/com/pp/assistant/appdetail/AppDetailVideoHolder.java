/*
 * Shows an app's video thumbnail on its detail page and, when playerMode is 2, turns it into a
 * tappable inline video player. refreshVideoView loads the thumbnail and sizes it for the mode. In
 * mode 2 it creates the VideoPlayer once and attaches this holder's state and controller
 * listeners. It also queues an auto-play run 300 ms later when canAutoPlay passes, and registers
 * on the EventBus. Taps then go to onClick, which forwards the tap, resumes or restarts depending
 * on the player state. ThumbnailShowEvent messages pause or resume playback on the main thread.
 * parentFragment must be set before a refresh, or auto-play never starts.
 */
package com.pp.assistant.appdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.lib.common.tool.NetworkUtil;
import com.lib.eventbus.EventBus;
import com.lib.eventbus.Subscribe;
import com.lib.eventbus.ThreadMode;
import com.lib.cache.DefaultImageLoader;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.appdetail.bean.AppVideoBean;
import com.pp.assistant.appdetail.video.ThumbnailShowEvent;
import com.pp.assistant.appdetail.video.VideoPlayCallback;
import com.pp.assistant.appdetail.video.VideoPlayRequest;
import com.pp.assistant.fragment.AppDetailFragment;
import com.pp.assistant.fragment.PlaybackStateHolder;
import com.lib.view.drawable.DisplayOptions;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.video.detail.VideoConfig;
import com.pp.assistant.view.imageview.RatioImageView;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.VideoPlayer;
import pp.lib.videobox.listener.ControllerVisibilityListener;
import pp.lib.videobox.listener.VideoStateListener;

public final class AppDetailVideoHolder extends AppDetailBaseHolder<AppVideoBean> implements View.OnClickListener, ControllerVisibilityListener {
    /**
     * Only the value 2 turns on the player parts; any other value shows the bare thumbnail with
     * the mask and control bar gone.
     */
    public int playerMode;
    /**
     * Kept as a single instance so it can be removed before being posted again, which leaves at
     * most one auto-play run pending.
     */
    public Runnable delayedPlayRunnable = new AutoPlayRunnable(this);
    public AppDetailFragment parentFragment;
    /**
     * Created lazily by the first mode-2 refresh and reused after that; stays null in any other
     * mode, which makes onClick and event handling do nothing.
     */
    public VideoPlayer videoPlayer;
    private RatioImageView thumbnailView;
    private DisplayOptions displayOptions;
    private View coverMask;
    private View controlBar;
    private VideoStateListener playerStateListener = new AppDetailVideoStateListener(this);

    public AppDetailVideoHolder(Context context, ViewStub viewStub) {
        super(context, viewStub);
        thumbnailView = (RatioImageView) findView(R.id.video_thumbnail);

        coverMask = findView(R.id.cover_mask);

        controlBar = findView(R.id.control_bar);

        // The invalidate makes the view redraw with the gradient flag already applied.
        thumbnailView.showGradient = true;
        thumbnailView.invalidate();
    }

    /**
     * Every check must pass: a fragment is set and its frame state is valid, the fragment is
     * visible to the user, auto-play is not disabled in VideoConfig, playback is not blocked, and
     * Wi-Fi is connected. A null parentFragment short-circuits to false.
     */
    private boolean canAutoPlay() {
        return parentFragment != null
                && !parentFragment.checkFrameStateInValid()
                && parentFragment.getUserVisibleHint()
                && !VideoConfig.autoPlayDisabled
                && !PlaybackStateHolder.playbackBlocked
                && NetworkUtil.isWifiConnected(PPApplication.getAppContext());
    }

    public final void refreshVideoView() {
        if (data != null) {
            if (displayOptions == null) {
                // Built on the first refresh and reused by later ones.
                displayOptions = ImageOptions.videoCover();
            }
            DefaultImageLoader.getInstance().displayImage(
                    ((AppVideoBean) data).thumbnailUrl, thumbnailView, displayOptions);

            if (playerMode == 2) {
                // Video mode: show the player parts
                thumbnailView.setRatio(360, 202);

                coverMask.setVisibility(View.VISIBLE);
                controlBar.setVisibility(View.VISIBLE);

                thumbnailView.setOnClickListener(this);

                if (videoPlayer == null) {
                    videoPlayer = VideoBoxHelper.createPlayer(
                            context);
                }
                videoPlayer.addStateListener(playerStateListener);
                videoPlayer.setControllerVisibilityListener(this);

                if (canAutoPlay()) {
                    // Removing first means repeated refreshes restart the 300 ms delay instead of
                    // queuing several auto-play runs.
                    PPApplication.removeCallbacks(delayedPlayRunnable);
                    PPApplication.postDelayed(delayedPlayRunnable, 300L);
                }

                // The check keeps repeated refreshes from registering this holder twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            } else {
                thumbnailView.setRatio(360, 175);
                coverMask.setVisibility(View.GONE);
                controlBar.setVisibility(View.GONE);
            }
        }
    }

    public final void setControlsHidden(boolean hidden) {
        controlBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    protected final int getLayoutId() {
        return R.layout.pp_part_item_detail_video_thumb;
    }

    /**
     * Does nothing until a mode-2 refresh has created the player. State 3 hands the tap to the
     * player itself, and state 4 resumes. Every other state stops the player and starts a fresh
     * request built from the current data.
     */
    @Override
    public final void onClick(View v) {
        if (videoPlayer != null) {
            int state = videoPlayer.getPlayerState();
            if (state == 3) {
                videoPlayer.performClick();
            } else if (state == 4) {
                videoPlayer.resume();
            } else {
                videoPlayer.stop();

                VideoPlayRequest playRequest = new VideoPlayRequest((AppVideoBean) data);
                videoPlayer.prepare(
                        playRequest
                ).start(new VideoPlayCallback((AppVideoBean) data, thumbnailView));
            }
        }
    }

    /**
     * A shown thumbnail hides and pauses only a playing video. A hidden thumbnail shows and
     * resumes only a paused one. Any other player state is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onThumbnailShowEvent(ThumbnailShowEvent message) {
        if (videoPlayer != null) {
            if (message.shown) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.hide();
                    videoPlayer.pause();
                }
            } else {
                if (videoPlayer.isPaused()) {
                    videoPlayer.show();
                    videoPlayer.resume();
                }
            }
        }
    }
}
