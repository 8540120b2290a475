package com.lib.common.bean;

/**
 * One thumbnail size of the image server, filled by Gson from {"size":130,"range":"71-135"}.
 * minSize and maxSize are parsed from range by DefaultImageLoader.
 */
public class PPThumbnailUrlBean extends BaseBean {
    public int size;

    public String range;

    public transient int minSize;

    public transient int maxSize;
}
