/*
 * Set of image URLs for one picture: one URL per width, from the JSON keys 320, 480 and 720, plus
 * the original URL.
 */
package com.pp.assistant.bean.resource.flash;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

import java.io.Serializable;

public class FlashImgUrlBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 300352874031863773L;

    @SerializedName("320")
    public String width320;

    @SerializedName("480")
    public String width480;

    @SerializedName("720")
    public String width720;

    public String original;
}
