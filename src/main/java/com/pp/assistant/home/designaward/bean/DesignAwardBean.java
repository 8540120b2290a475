package com.pp.assistant.home.designaward.bean;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.ListAppBean;

/**
 * 设计奖基础Bean
 */
public class DesignAwardBean extends ListAppBean {

    /**
     * Nested object of this same type, filled from the "awardBasicInfo" key.
     */
    @SerializedName("awardBasicInfo")
    public DesignAwardBean awardBean;
}
