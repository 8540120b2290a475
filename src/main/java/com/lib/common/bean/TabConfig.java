/*
 * Gson model for one tab: its name, two icon URLs and a list of subtabs, each with a name, a type
 * string, a URL and an int style.
 */
package com.lib.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TabConfig
{
    @SerializedName("subtab")
    public List<SubTab> subTabs;

    @SerializedName("tabname")
    public String tabName;

    @SerializedName("tabiconurl")
    public String tabIconUrl;

    @SerializedName("tabiconpurl")
    public String tabIconPUrl;


    public static boolean isNative(SubTab subTab)
    {
        // The match ignores case, so NATIVE also matches; a null type yields false, and a null
        // subTab throws.
        return "native".equalsIgnoreCase(subTab.type);
    }

    public static boolean isH5(SubTab subTab)
    {
        return "h5".equalsIgnoreCase(subTab.type);
    }

    public static class SubTab
    {
        @SerializedName("subname")
        public String name;

        @SerializedName("subtype")
        public String type;

        @SerializedName("suburl")
        public String url;

        @SerializedName("substyle")
        public int style;
    }
}
