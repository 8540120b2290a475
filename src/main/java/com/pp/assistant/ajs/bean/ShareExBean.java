/*
 * A ShareBean that also names the target app by package name and component name.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public class ShareExBean extends ShareBean {
    @SerializedName("componentName")
    public String componentName;

    @SerializedName("packageName")
    public String packageName;
}
