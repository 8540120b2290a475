package com.pp.assistant.video.processor;

import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;

import pp.lib.videobox.core.UriProcessor;

/**
 * Plays the video of an item of the video feed. needMobileNetTip stays on until the user has once
 * agreed to play over a mobile network.
 */
public class InfoFlowUriProcessor extends UriProcessor {

    public static boolean needMobileNetTip = true;

    private final PPInfoFlowBean bean;
    public String videoMode;
    public String playSource;

    public InfoFlowUriProcessor(PPInfoFlowBean bean) {
        this.bean = bean;
    }

    public PPInfoFlowBean getBean() {
        return bean;
    }

    @Override
    public String getUri() {
        return bean.videoEx == null ? null : bean.videoEx.url;
    }
}
