/*
 * Extended search result built on ListData that adds search extras such as related query words,
 * recommendation and template app sets, extra data blocks and a request id. It keeps ListData's
 * emptiness rule, so it is empty when the inherited content list is null or empty.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.app.SearchAppSetBean;
import com.pp.assistant.bean.search.SearchExtData;

import java.util.List;

/**
 * 搜索结果页面
 */
public class AppSearchDataEx<T extends BaseBean> extends ListData<T> {

    @SerializedName("count")
    public int count;
    @SerializedName("queries")
    public List<String> queries;
    @SerializedName("recommends")
    public SearchAppSetBean recommends;
    @SerializedName("templateInfos")
    public List<ExRecommendSetAppBean> templateAppInfo;
    @SerializedName("exData")
    public List<SearchExtData<BaseBean>> exData;

    /**
     * 相关搜索词模块的AB测试标志
     */
    public String queriesABTestValue;
    /**
     * 本次搜索的请求id
     */
    public long requestId;
    @SerializedName("exactrq")
    public int exactrq;

}
