package com.pp.assistant.bean.keyword;

/**
 * A word searched before. cleared marks an entry that the user has cleared from the history.
 */
public class SearchHistoryBean extends BaseKeywordBean {
    public long time;
    public boolean cleared;
}
