package com.pp.assistant.appdetail.video;

import com.pp.assistant.appdetail.bean.AppVideoBean;

import pp.lib.videobox.core.UriProcessor;

/**
 * Plays the video of a detail page's video slot.
 */
public final class VideoPlayRequest extends UriProcessor {
    private final AppVideoBean video;

    public VideoPlayRequest(AppVideoBean video) {
        this.video = video;
    }

    @Override
    public String getUri() {
        return video.videoUrl;
    }
}
