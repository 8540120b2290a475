package com.pp.assistant.ajs.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.pp.assistant.ajs.JsBridge;

/**
 * A request a page asks the app to send for it (method 1111): the API command, its arguments, and
 * the page's function that the answer is handed to.
 */
public final class AsyncRequestBean extends AjsDefaultBean {
    private static final long serialVersionUID = 1L;

    @SerializedName("command")
    public int commandId = -1;

    @SerializedName("args")
    public JsonObject args;

    @SerializedName("callback")
    public String callback;

    /** The page that asked, which the answer goes back to. */
    public transient JsBridge page;
}
