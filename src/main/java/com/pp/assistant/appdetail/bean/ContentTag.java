/*
 * Gson-mapped tag pairing the JSON keys tagId and title with same-named fields.
 */
package com.pp.assistant.appdetail.bean;

import com.google.gson.annotations.SerializedName;

public final class ContentTag {

    @SerializedName("tagId")
    public int tagId;

    @SerializedName("title")
    public String title;

}
