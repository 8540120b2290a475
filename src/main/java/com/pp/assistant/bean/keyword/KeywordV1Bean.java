package com.pp.assistant.bean.keyword;

import com.lib.common.bean.BaseBean;

import java.util.List;

/**
 * One block of the search page's hot words: the words always shown (whiteList) and the hot ones.
 */
public class KeywordV1Bean extends BaseBean {
    public String title;
    public int contentType;
    public String abTestValue;
    public List<SearchHotwordBean> whiteList;
    public List<SearchHotwordBean> hotData;
}
