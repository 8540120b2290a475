/*
 * Holds one time window and its probability value, read by Gson from prob, startTime and endTime.
 * The times stay as unparsed strings, and this class does not check their format.
 */
package com.pp.assistant.manager.handler;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

class Control extends BaseBean {

        /**
         * 概率
         */
        @SerializedName("prob")
        public int prob;
        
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
