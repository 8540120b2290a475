package com.pp.assistant.home.designaward.bean;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.ListAppBean;

/**
 * 设计奖基础Bean
 */
public class DesignAwardBean extends ListAppBean {

    /**
     * The award's basic info, filled from the "awardBasicInfo" key.
     */
    @SerializedName("awardBasicInfo")
    public AwardBaseInfo awardBean;
}
