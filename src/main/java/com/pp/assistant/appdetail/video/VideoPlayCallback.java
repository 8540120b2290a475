package com.pp.assistant.appdetail.video;

import android.view.View;
import android.view.ViewGroup;

import com.pp.assistant.appdetail.bean.AppVideoBean;

import pp.lib.videobox.callback.PlayerCallback;

/**
 * Plays a detail page's video over its thumbnail, in the slot that holds the thumbnail (the video
 * itself comes with the player's VideoPlayRequest).
 */
public final class VideoPlayCallback implements PlayerCallback {
    private final View thumbnailView;

    public VideoPlayCallback(AppVideoBean video, View thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) thumbnailView.getParent();
    }
}
