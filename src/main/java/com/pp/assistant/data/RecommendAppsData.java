/*
 * App list response that adds a title, read from "title", and a linked resource bean.
 */
package com.pp.assistant.data;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.ListAppBean;

public class RecommendAppsData extends ListData<ListAppBean> {

    @SerializedName("title")
    public String title;
    public BaseRemoteResBean bindBean;
    /**
     * Marked transient, so Gson and Java serialization both skip it; it has to be set in code
     * after parsing.
     */
    public transient SpannableString spanTitle;
}
