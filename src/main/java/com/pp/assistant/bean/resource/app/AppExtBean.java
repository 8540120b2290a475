package com.pp.assistant.bean.resource.app;

import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * Extra data of an installed game: its app id and how many gifts it has.
 */
public class AppExtBean extends BaseRemoteResBean {
    private static final long serialVersionUID = -5339418880146473245L;

    public int appId;
    public int giftCount;
}
