package com.pp.assistant.video.processor;

import pp.lib.videobox.core.UriProcessor;

/**
 * Plays a video given by its address, with the item it belongs to as data. needConfirm asks
 * before playing over a mobile network until the user has agreed once; sNeedNoWifiHint warns when
 * Wi-Fi goes away during a play.
 */
public class PPVideoUriProcessor extends UriProcessor {

    public static boolean needConfirm = true;
    public static boolean sNeedNoWifiHint = true;

    public final String url;
    private final Object data;

    public PPVideoUriProcessor(String url, Object data) {
        this.url = url;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String getUri() {
        return url;
    }
}
