/*
 * Carries a URL together with a title, read from the url and title keys.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class TitleUrlBean extends AjsDefaultBean {
    /** URL */
    @SerializedName("url")
    public String url;
    /** 标题 */
    @SerializedName("title")
    public String title;
}
