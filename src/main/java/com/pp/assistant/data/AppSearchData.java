/*
 * Search result page data built on ListData. Emptiness depends only on its own items list, not on
 * the inherited content list, so a filled listData with null items still reads as empty.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.SearchAppSetBean;
import com.pp.assistant.bean.resource.app.SearchListAppBean;

import java.util.List;

/**
 * 搜索结果页面
 */
public class AppSearchData extends ListData<SearchListAppBean>{

    public List<SearchListAppBean> items;
    public SearchAppSetBean recommends;
    @SerializedName("bbname")
    public String rankName;
    public int rank;
    public int count;
    public int exactrq;

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
