package com.pp.assistant.bean.update;

import com.pp.assistant.bean.resource.push.PPPushBean;

/**
 * A pushed update notice for one installed app.
 */
public class PPUpdatePushBean extends PPPushBean {
    private static final long serialVersionUID = 5471016211370372004L;

    public int appId;
    public String appName;
    public String packageName;
    public int versionCode;
}
