package com.pp.assistant.exitwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.common.receiver.HomeKeyReceiver;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.data.InfoFlowVideoExitData;
import com.pp.assistant.exitstat.ExitVideoLogger;
import com.pp.assistant.video.controlview.VideoControlHelper;
import com.pp.assistant.view.imageview.RatioImageView;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.VideoBox;
import pp.lib.videobox.listener.VideoStateListener;

/**
 * The exit window of the home screen: on the first back press it may show a video, made ready
 * beforehand (start), instead of asking for a second press. The home screen fills the window's
 * views; this keeps its state, handles its clicks and closes it.
 */
public final class PreloadManager implements View.OnClickListener, HomeKeyReceiver.HomeKeyListener {

    private static PreloadManager instance;

    /** Times an official video was shown and the window was shown, this process. */
    static int officialShownCount;
    static int windowShownCount;

    public Activity activity;
    public VideoBox videoBox;
    public boolean registered;
    public boolean isShowing;
    public boolean needLogClose = true;
    public boolean dismissed;
    public boolean coverLoaded;
    public int fromTab;
    public InfoFlowVideoExitData exitVideo;
    public View windowView;
    public RatioImageView coverImage;
    public TextView durationText;
    public VideoControlHelper controlView;
    /** Whether the video of the exit window is being made ready; the home tabs then leave their players alone. */
    public boolean preloadEnabled;
    public boolean isRunning;

    public final VideoStateListener boxListener = new VideoStateListener() {
        @Override
        public void onVideoStateChanged(VideoBox box, int state) {
            if (state == VideoBox.STATE_COMPLETED && isShowing) {
                dismiss(false);
            }
        }
    };

    /** Closes the window when the user leaves it untouched. */
    public final Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing && !dismissed && videoBox != null && !videoBox.isPlaying()) {
                logClick("auto_close");
                dismiss(true);
            }
        }
    };

    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    /**
     * Starts making the exit video ready, when the server's config has the window on.
     */
    public static void start() {
        PreloadManager manager = getInstance();
        manager.preloadEnabled = manager.isEnabled();
        if (!manager.preloadEnabled || manager.isRunning) {
            return;
        }
        manager.isRunning = true;
        manager.loadCover();
    }

    private void loadCover() {
        if (exitVideo == null || exitVideo.detail == null || TextUtils.isEmpty(exitVideo.detail.coverImage)) {
            isRunning = false;
            return;
        }
        // the window loads the cover into its view from the address
        coverLoaded = true;
        isRunning = false;
    }

    public final boolean isEnabled() {
        return ShareDataManager.getInstance().getBoolean("key_exit_video_enabled", false);
    }

    public final boolean hasVideo() {
        return exitVideo != null && exitVideo.detail != null && !TextUtils.isEmpty(exitVideo.detail.uri);
    }

    public final String getPageName() {
        return "exit_window";
    }

    /**
     * The tab the window was opened from, as the logs name it.
     */
    public final String getFirstTab() {
        switch (fromTab) {
            case 0:
                return "choice";
            case 1:
                return "game";
            case 2:
                return "soft";
            default:
                return "explore";
        }
    }

    /**
     * "enabled|hasVideo|coverLoaded|wifi" as 1 and 0, for the c_should_show log.
     */
    public final String buildShowStat(boolean wifi) {
        return (isEnabled() ? "1" : "0") + "|" + (hasVideo() ? "1" : "0") + "|" + (coverLoaded ? "1" : "0")
                + "|" + (wifi ? "1" : "0");
    }

    public final void logClick(String clickTarget) {
        ClickLog log = new ClickLog();
        log.module = "explore";
        log.page = getPageName();
        log.clickTarget = clickTarget;
        log.source = ExitVideoLogger.source;
        AppStatisticsManager.write(log);
    }

    public final void onResume() {
        if (isShowing && videoBox != null && !videoBox.isPlaying() && !dismissed) {
            videoBox.resume();
        }
    }

    /**
     * Closes the window; with exit set the home screen closes too, as a second back press would.
     */
    public final void dismiss(boolean exit) {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        dismissed = true;
        PPApplication.removeCallbacks(autoCloseTask);
        if (videoBox != null) {
            videoBox.pause();
        }
        if (windowView != null) {
            windowView.setVisibility(View.GONE);
        }
        if (activity != null) {
            HomeKeyReceiver.removeListener(activity, this);
            if (exit) {
                activity.finish();
            }
        }
    }

    public static void onOfficialVideoShown() {
        officialShownCount++;
    }

    public static void onWindowShown() {
        windowShownCount++;
    }

    @Override
    public void onClick(View v) {
        if (v == coverImage) {
            if (videoBox != null) {
                videoBox.play();
            }
            logClick("click_play");
        } else if (v == windowView) {
            logClick("click_blank");
            dismiss(false);
        } else {
            logClick("click_close");
            dismiss(true);
        }
    }

    @Override
    public void onHomeKeyPressed() {
        dismiss(false);
    }

    @Override
    public void onRecentAppsPressed() {
        dismiss(false);
    }
}
