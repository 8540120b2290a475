/*
 * Holds one one-tap install recommendation set parsed from server data: label id, name,
 * description, background image and color, match value, app count, source, and the apps it
 * contains.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

import java.util.List;

/**
 * 一键安装推荐信息Bean
 */
public class OnekeyInstallAppBean extends BaseBean{

    @SerializedName(value="labelId")
    public int labelId;

    public String name;

    @SerializedName(value="desc")
    public String desc;

    // 应用集背景图片
    @SerializedName(value="imageUrl")
    public String imageUrl;

    @SerializedName(value="bgColor")
    public String bgColor;
    // 从服务器拿去的匹配值
    public String matchValue;
    @SerializedName(value="appNum")
    public int appNum;
    public int source;
    // 应用集包含的应用集合
    public List<ExRecommendSetAppBean> apps;
}
