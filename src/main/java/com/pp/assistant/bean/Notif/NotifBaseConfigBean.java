/*
 * Gson-mapped notification config: a day count, a size limit, start and end times kept as strings,
 * and a list of title and subtitle styles.
 */
package com.pp.assistant.bean.Notif;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifBaseConfigBean  {
    /**
     * Stays 1 when the JSON omits days, because Gson builds the object through its no-arg
     * constructor and so keeps field initializers.
     */
    @SerializedName("days")
    public int days=1;
    @SerializedName("limitSize")
    public long limitSize;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("style")
    public List<StyleBean> style;

    public static class StyleBean {
        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
    }
}
