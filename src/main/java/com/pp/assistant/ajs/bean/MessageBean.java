/*
 * Carries a single text message from the message key.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class MessageBean extends AjsDefaultBean {
    @SerializedName("message")
    public String message;
}
