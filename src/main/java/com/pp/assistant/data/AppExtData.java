/*
 * Generic wrapper for one list of beans read from the JSON key "1". It is empty when that list is
 * null or has no elements, and random URLs are drawn from the same list through RandomUtil.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.RandomUtil;

import java.util.List;

public class AppExtData<V extends BaseBean> extends HttpResultData {
    @SerializedName("1")
    public List<V> listData1;

    @Override
    public boolean isEmpty() {
        return (listData1 == null || listData1.size() == 0);
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return RandomUtil.getRandomUrl(listData1);
    }
}
