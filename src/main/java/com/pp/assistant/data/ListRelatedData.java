/*
 * Generic list from "content", used when several lists are joined, with a title and a second list
 * named usedAppIds of the same bean type. Emptiness and random URLs depend only on the content
 * list, never on usedAppIds.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.RandomUtil;

import java.util.List;

/**
 * 通常用于多个列表拼在一起的结构
 *      列表中增加一个相关列表
 *      其它列表中也有可能用到
 *
 */
public class ListRelatedData<V extends BaseBean> extends HttpResultData {

    @SerializedName("content")
    public List<V> listData;
    public List<V> usedAppIds;
    public String title;

    @Override
    public boolean isEmpty() {
        return listData == null || listData.size() == 0;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return RandomUtil.getRandomUrl(listData);
    }
}
