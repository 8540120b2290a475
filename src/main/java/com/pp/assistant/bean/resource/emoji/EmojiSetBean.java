/*
 * Recommended emoji group, with Gson filling count from totalCount, order, and emojiList from
 * content. It has no description and takes its random URL from the emoji list through RandomUtil.
 */
package com.pp.assistant.bean.resource.emoji;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.List;

/**
 * 表情推荐组件
 */
public class EmojiSetBean extends BaseRemoteResBean {

    private static final long serialVersionUID = 743114555176230548L;
    
    /**
     * count is the server's totalCount and is not checked against the size of emojiList.
     */
    @SerializedName("totalCount")
    public int count;
    
    @SerializedName("order")
    public int order;
    
    @SerializedName("content")
    public List<EmojiBean> emojiList;

    public final CharSequence getDescription() {
        return null;
    }
    
    @Override
    public ByteStringPair getRandomUrl() {
        return RandomUtil.getRandomUrl(emojiList);
    }
}
