/*
 * Wraps one interaction code read from the interaction key.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class InteractionBean {
    @SerializedName("interaction")
    public int interaction;
}
