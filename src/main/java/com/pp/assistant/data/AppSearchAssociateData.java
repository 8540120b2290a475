/*
 * Search suggestion result, holding associated words from "content" and extra blocks from
 * "exData". It is empty only when both lists are empty, so a reply with extra blocks but no words
 * still counts as data.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.tool.CollectionUtils;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.bean.keyword.AppAssociationBean;
import com.pp.assistant.bean.search.SearchExtData;

import java.util.List;

public class AppSearchAssociateData extends HeaderData {

    public static final int EXDATA_TYPE_GAME_ORDER = 2;

    @SerializedName("content")
    public List<AppAssociationBean> words;
    @SerializedName("exData")
    public List<SearchExtData> exData;

    public String abTestValue;
    public String statResType;

    @Override
    public boolean isEmpty() {
        boolean isEmpty = CollectionUtils.isEmpty(words)
                && AppListUtils.isEmpty(exData);
        return isEmpty;
    }
}
