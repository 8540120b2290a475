package com.pp.assistant.bean.resource.gifbox;

import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.List;

/**
 * An installed game that has gifts. A row bean may hold several of them in appBeanList.
 */
public class PPGiftInstalledAppBean extends BaseRemoteResBean {
    private static final long serialVersionUID = -1302532848401520817L;

    public int appId;
    public String appName;
    public String appIconUrl;
    public int giftCount;
    public List<PPGiftInstalledAppBean> appBeanList;
}
