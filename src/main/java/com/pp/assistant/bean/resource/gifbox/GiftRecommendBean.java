/*
 * Gift recommendation block from the server. content lists related installed-app gift beans and
 * tpData fills recommendData. It also holds recommendType, an image URL, a title and two style
 * numbers, and it has no description.
 */
package com.pp.assistant.bean.resource.gifbox;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.List;

public class GiftRecommendBean extends BaseRemoteResBean{

    private static final long serialVersionUID = 1475626368468372757L;
    
    
    /**
     * 该推荐关联的app源
     */
    public List<PPGiftInstalledAppBean> content;
    
    @SerializedName("tpData")
    public String recommendData;
    
    public int recommendType;
    
    /**
     * 图片连接
     */
    public String imageUrl;
    
    /**
     * 标题
     */
    public String title;
    
    /**
     * 标题样式
     */
    public int titleStyle;
    
    /**
     * app集合的样式
     */
    public int appSetStyle;

    public final CharSequence getDescription() {
        return null;
    }
    
}
