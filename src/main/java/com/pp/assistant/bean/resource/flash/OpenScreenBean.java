package com.pp.assistant.bean.resource.flash;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The open screen (splash) configuration: what it opens, for which user groups, and its images.
 */
public class OpenScreenBean implements Serializable {
    private static final long serialVersionUID = -402683049346226716L;

    @SerializedName("id")
    public int resId;
    public int type;
    public String destination;
    public String userGroupIds;
    public String backgroundUrl;
    public String bannerUrl;
    public String footerUrl;
}
