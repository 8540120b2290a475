/*
 * Gson-mapped cleanup config with a scale value, a list of start and end intervals, and a list of
 * styles. Gson fills the private fields by reflection, and in this class only toString reads them
 * back.
 */
package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleanupConfigBean {

    @SerializedName("scale")
    private int scale;

    @SerializedName("interval")
    private List<IntervalBean> interval;

    @SerializedName("style")
    private List<StyleBean> style;

    @Override
    public String toString() {
        return "CleanupConfigBean{" +
                "scale=" + scale +
                ", interval=" + interval +
                ", style=" + style +
                '}';
    }
}
