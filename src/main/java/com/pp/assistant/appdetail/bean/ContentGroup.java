/*
 * Gson-mapped group of content entries: the JSON key "type" fills contentType and "items" fills
 * the list.
 */
package com.pp.assistant.appdetail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ContentGroup {

    @SerializedName("type")
    public int contentType;

    @SerializedName("items")
    public List<ContentItem> items;
}
