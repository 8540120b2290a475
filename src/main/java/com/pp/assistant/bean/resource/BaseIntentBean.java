package com.pp.assistant.bean.resource;

import android.content.Intent;

/**
 * A page a web page asks the app to open: its page type and resource. Type 0 names no page.
 */
public class BaseIntentBean extends BaseRemoteResBean {
    private static final long serialVersionUID = 5052468230870633227L;

    public int type;

    /**
     * The intent that opens the page; null for type 0.
     */
    public Intent getIntent() {
        if (type <= 0) {
            return null;
        }
        TargetBeanBuilder builder = new TargetBeanBuilder();
        builder.type = type;
        builder.resId = resId;
        return builder.buildIntent();
    }
}
