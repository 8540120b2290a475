package com.pp.assistant.bean.resource.op;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证配置信息.
 */

public class RealNameConfigBean {

    /**
     * 图片显示的类型.
     */
    @SerializedName("showType")
    public int showType;

    /**
     * 城市编码.
     */
    @SerializedName("cityCodes")
    public String cityCodes;

    /**
     * 比率.
     */
    @SerializedName("ratio")
    public float ratio;

    /**
     * 限制数量.
     */
    @SerializedName("limitCount")
    public int limitCount;

    /**
     * 是否开启配置.
     */
    @SerializedName("isOpen")
    public boolean isOpen;
}
