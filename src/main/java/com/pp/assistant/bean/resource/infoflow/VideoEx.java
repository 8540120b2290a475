package com.pp.assistant.bean.resource.infoflow;

import java.io.Serializable;

/**
 * The video of an info flow item: its play URL and its length in seconds.
 */
public class VideoEx implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public long duration;
}
