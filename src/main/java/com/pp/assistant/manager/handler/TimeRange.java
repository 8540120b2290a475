/*
 * Holds the start and end of one time range as unparsed strings, read by Gson; DialogRule keeps a
 * list of these.
 */
package com.pp.assistant.manager.handler;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

class TimeRange extends BaseBean {
    /**
     * 开始时间
     */
    @SerializedName("startTime")
    public String startTime;
    
    /**
     * 结束时间
     */
    @SerializedName("endTime")
    public String endTime;
}
