/*
 * Extra app data holding a single requireId from the requireId key.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class ExtDataBean {
    @SerializedName("requireId")
    public int requireId;
}
