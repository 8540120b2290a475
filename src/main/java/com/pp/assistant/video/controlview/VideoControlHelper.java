package com.pp.assistant.video.controlview;

import android.app.Activity;
import android.view.View;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.VideoBox;

/**
 * The play controls of an activity's video box: a tap on the control view plays or pauses the
 * video, and the callback is told which.
 */
public class VideoControlHelper implements View.OnClickListener {

    public interface Callback {
        void onPlayStateChanged(boolean playing);
    }

    public Callback callback;
    private final VideoBox videoBox;

    public VideoControlHelper(Activity activity) {
        this.videoBox = VideoBoxHelper.get(activity);
    }

    /**
     * Makes the view the control that a tap plays or pauses with.
     */
    public void attach(View controlView) {
        controlView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean playing;
        if (videoBox.isPlaying()) {
            videoBox.pause();
            playing = false;
        } else {
            videoBox.play();
            playing = true;
        }
        if (callback != null) {
            callback.onPlayStateChanged(playing);
        }
    }
}
