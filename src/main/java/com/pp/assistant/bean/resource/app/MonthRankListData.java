/*
 * Holds a monthly ranking page: the MonthRankAppBean items kept by the parent, plus extData, a
 * list of search extension entries that wrap recommend sets.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.search.SearchExtData;
import com.pp.assistant.data.ListData;

import java.util.List;

/**
 *月度排行
 */
public class MonthRankListData extends ListData<MonthRankAppBean> {

    @SerializedName(value = "extData")
    public List<SearchExtData<ExRecommendSetBean<CardGrandViewExDataBean>>> extData;

}
