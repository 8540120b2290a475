package com.pp.assistant.router;

import com.pp.assistant.bean.resource.ad.PPAdBean;

/**
 * What a wdj:// link that another app opens names: its kind (the first path segment: "down",
 * "ad" or "search"), the channel and caller it came from, and the app, ad or keyword it leads to.
 */
public class AdRouteBean {
    public String type;
    public String channel;
    public String from;
    public PPAdBean adBean;
    public String keyword;
    public int appId;
    public String packageName;
}
