/*
 * Ebook ad list read from the JSON key "1155". It is empty when the list is null or has no items.
 * Random URLs are drawn from that list through RandomUtil.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.bean.resource.ad.PPAdBean;

import java.util.List;

public class FindEbookAdsData extends HttpResultData {

    @SerializedName("1155")
    public List<PPAdBean> eBookAdsList;

    @Override
    public boolean isEmpty() {
        return eBookAdsList == null || eBookAdsList.size() == 0;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return RandomUtil.getRandomUrl(eBookAdsList);
    }
}
