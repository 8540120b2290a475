/*
 * Gson-mapped content entry. The JSON keys id, title, content, url, coverImage and orientation
 * fill the fields, with id stored as the long contentId.
 */
package com.pp.assistant.appdetail.bean;

import com.google.gson.annotations.SerializedName;

public final class ContentItem {

    @SerializedName("id")
    public long contentId;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;

    @SerializedName("coverImage")
    public String coverImage;

    @SerializedName("orientation")
    public int orientation;
}
