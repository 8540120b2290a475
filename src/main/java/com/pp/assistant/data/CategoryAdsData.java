/*
 * Category ad reply holding four ad lists keyed "1485", "1487", "1101" and "1103". isEmpty is true
 * only when all four are empty, so any single non-empty list makes the data usable.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.common.tool.CollectionUtils;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.ad.PPAdBean;

import java.util.List;

/**
 * 分类相关广告数据
 */
public class CategoryAdsData extends HttpResultData {

    @SerializedName("1485")
    public List<PPAdBean> softwareAdList;
    @SerializedName("1487")
    public List<PPAdBean> gameAdList;

    @SerializedName("1101")
    public List<PPAdBean> hotAdList;
    @SerializedName("1103")
    public List<PPAdBean> selfhoodAdList;

    @Override
    public boolean isEmpty() {
        boolean isEmpty = CollectionUtils.isEmpty(softwareAdList)
                && CollectionUtils.isEmpty(hotAdList)
                && CollectionUtils.isEmpty(gameAdList)
                && CollectionUtils.isEmpty(selfhoodAdList)
                ;
        return isEmpty;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        // No URL is sampled from these lists; callers get null even when ads are present.
        return null;
    }
}
