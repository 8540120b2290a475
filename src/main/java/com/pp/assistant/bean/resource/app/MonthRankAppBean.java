package com.pp.assistant.bean.resource.app;

/**
 * An app of the monthly ranking.
 */
public class MonthRankAppBean extends ListAppBean {

    private static final long serialVersionUID = 1L;
}
