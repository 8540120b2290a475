/*
 * Describes one media file for the page: URL, id, name, play duration and size.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class MediaBean extends AjsDefaultBean {

    /** 媒体文件URL */
    @SerializedName("url")
    public String url;
    /** 媒体文件Id */
    @SerializedName("id")
    public String id;
    /** 媒体文件的名称 */
    @SerializedName("name")
    public String name;
    /** 播放时长 */
    @SerializedName("duration")
    public long duration;
    /** 媒体文件大小 */
    @SerializedName("size")
    public long size;

    /**
     * Extends the parent's text with every field of this class, for logging.
     */
    @Override
    public String toString() {
        return super.toString() + " url:" + url + " id:" + id + " name:" + name + " duration:" + duration + " size:" + size;
    }
}
