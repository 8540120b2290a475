/*
 * Show or hide flag from the show key; when absent it decodes as false.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class ShowBean extends AjsDefaultBean {
    @SerializedName("show")
    public boolean show;
}
