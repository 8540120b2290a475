/*
 * Carries one URL read from the url key.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class UrlBean extends AjsDefaultBean {

    @SerializedName("url")
    public String url;

}
