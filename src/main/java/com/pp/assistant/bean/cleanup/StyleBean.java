package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

/**
 * Title and subtitle text pair from the JSON keys title and subTitle. CleanConfig and
 * CleanupConfigBean hold lists of it, and toString quotes both values.
 */
public class StyleBean {
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value ="subTitle")
    public String subTitle;

    @Override
    public String toString() {
        return "StyleBean{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }
}
