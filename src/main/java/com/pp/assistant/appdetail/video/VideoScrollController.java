/*
 * Keeps an attached video player's move and video layouts in step with a PPScrollView, and hides
 * or shows playback on ScrollAlphaEvent messages. attachPlayer must come first: it stores the
 * player, both layouts and the video view's size. It then subscribes to scroll callbacks and the
 * EventBus, and places the video once at offset 0. Each scroll marks the controller as scrolling
 * and repositions the layouts, until onScrollStopped clears the flag. release removes both
 * subscriptions.
 */
package com.pp.assistant.appdetail.video;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lib.common.tool.DeviceInfo;
import com.lib.eventbus.EventBus;
import com.lib.eventbus.Subscribe;
import com.lib.eventbus.ThreadMode;
import com.pp.assistant.PPApplication;
import com.pp.assistant.view.scrollview.PPScrollView;
import com.pp.assistant.view.scrollview.ScrollWatcher;

import pp.lib.videobox.callback.PlayerCallback;
import pp.lib.videobox.core.VideoController;
import pp.lib.videobox.core.VideoPlayer;
import pp.lib.videobox.helper.ViewProxy;

public class VideoScrollController implements ScrollWatcher.ScrollObserver, VideoController {
    
    private static final String TAG = VideoScrollController.class.getSimpleName();

    private boolean hasScrolled;
    private PPScrollView scrollView;
    protected VideoPlayer videoPlayer;
    protected PlayerCallback playerCallback;
    //用于拖动
    protected FrameLayout moveLayout;
    protected RelativeLayout videoLayout;
    protected int viewWidth;
    protected int viewHeight;
    protected int[] location;
    
    public VideoScrollController(PPScrollView ppScrollView) {
        scrollView = ppScrollView;
    }

    @Override
    public final void onPanelDrag(VideoController panel, float dragOffset) {
    }

    @Override
    public final void onPanelOffset(VideoController panel, float offset) {
    }

    /**
     * Clamps the offset into a band that reaches viewHeight beyond the view's padded top and
     * bottom. Take location[1] 0, no padding, height 1000 and viewHeight 200, which gives topY
     * -200 and editBottomY 1200. editY -300 pins moveLayout at -200 and shifts videoLayout by
     * -100. editY 1100 pins moveLayout at 1000 and shifts videoLayout by 100. editY 500 moves
     * moveLayout to 500 and leaves videoLayout at 0.
     */
    private void updateVideoPosition(View dragView, float offset) {
        int statusHeight = 0;
        // Below KitKat the status bar height is added to the offset; from KitKat on it counts as
        // 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusHeight = DeviceInfo.getStatusBarHeight(PPApplication.getAppContext());
        }

        float editY = offset + statusHeight;
        int topY = location[1] + dragView.getPaddingTop() - viewHeight;
        int editBottomY = location[1] + dragView.getHeight() - dragView.getPaddingBottom()+viewHeight;
        if (editY < topY) {
            ViewProxy.wrap(this.moveLayout).setTranslationY(topY);
            ViewProxy.wrap(this.videoLayout).setTranslationY(editY - topY);
        } else if(editY+viewHeight > editBottomY){
            ViewProxy.wrap(this.moveLayout).setTranslationY(editBottomY-viewHeight);
            ViewProxy.wrap(this.videoLayout).setTranslationY(editY+viewHeight-editBottomY);
        } else {
            ViewProxy.wrap(this.moveLayout).setTranslationY(editY);
            ViewProxy.wrap(this.videoLayout).setTranslationY(0);
        }
    }

    @Override
    public final void onDragOffset(float dragOffset) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void release() {
        scrollView.removeScrollObserver(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onStop() {
    }

    /**
     * True from the first scroll callback until onScrollStopped.
     */
    public final boolean isScrolling() {
        return hasScrolled;
    }

    @Override
    public final void onScrolled(ScrollWatcher scrollWatcher, int dx, int dy) {
        hasScrolled = true;
        // The negated dx is used as the vertical offset for the layouts.
        updateVideoPosition(scrollView, -dx);
    }

    @Override
    public final void onScrollStopped() {
        hasScrolled = false;
    }

    @Override
    public final void onScrollProgress(float progress) {
    }
    
    public final void attachPlayer(VideoPlayer player, PlayerCallback playerCallback,View videoView) {
        this.videoPlayer = player;
        this.playerCallback = playerCallback;
        this.moveLayout = player.getMoveLayout();
        this.videoLayout = player.getVideoLayout();
        // The sizes are read once here, so the video view should already be laid out; a view that
        // is not yet measured reports 0.
        this.viewWidth = videoView.getWidth();
        this.viewHeight = videoView.getHeight();
        this.location = new int[2];
        
        scrollView.addScrollObserver(this);
        // Registration happens only after videoPlayer is set, so the alpha handler always has a
        // player to act on.
        EventBus.getDefault().register(this);
        updateVideoPosition(scrollView, 0);
    }
    
    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    /**
     * An alpha of 0.5 or more hides and pauses the video; anything lower, such as 0.49, shows it
     * and resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollAlphaEvent(ScrollAlphaEvent message) {
        if (message.alpha >= 0.5f) {
            videoPlayer.hide();
            videoPlayer.pause();
        } else {
            videoPlayer.show();
            videoPlayer.resume();
        }
    }
}
