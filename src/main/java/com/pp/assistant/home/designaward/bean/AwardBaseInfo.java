/*
 * Gson-mapped base info for a design award: title, cover image, resource id and issue number, read
 * from same-named JSON keys.
 */
package com.pp.assistant.home.designaward.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

/**
 * 设计奖基础信息 Base Bean
 */
public class AwardBaseInfo extends BaseBean {

    @SerializedName("title")
    public String title;

    @SerializedName("converImage")
    public String converImage;

    @SerializedName("resId")
    public int resId;

    @SerializedName("issue")
    public int issue;
}
