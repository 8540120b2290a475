/*
 * Full-screen flag from isFullScreen; when absent it decodes as false.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class FullScreenBean extends AjsDefaultBean {
    @SerializedName("isFullScreen")
    public boolean fullScreen;
}
