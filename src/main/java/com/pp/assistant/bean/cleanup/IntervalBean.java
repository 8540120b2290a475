/*
 * Interval bounds kept as raw strings from the JSON keys start and end, not parsed here.
 */
package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

public class IntervalBean {

    @SerializedName("start")
    public String start;

    @SerializedName("end")
    public String end;
}
