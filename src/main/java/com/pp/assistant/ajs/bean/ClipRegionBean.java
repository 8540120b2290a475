/*
 * Arguments for a screenshot clip request: an action code, a message, the path for the new image,
 * the left, right, top and bottom edges of the region, and a target code.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class ClipRegionBean extends AjsDefaultBean {

    /** 存放新图片的路径 */
    @SerializedName("savePath")
    public String savePath = "";
    /** 截图的操作 */
    @SerializedName("action")
    public int action;
    @SerializedName("msg")
    public String msg;
    /** LEFT */
    @SerializedName("left")
    public int left;
    /** RIGHT */
    @SerializedName("right")
    public int right;
    /** TOP */
    @SerializedName("top")
    public int top;
    /** BOTTOM */
    @SerializedName("bottom")
    public int bottom;
    @SerializedName("target")
    public int target;
}
