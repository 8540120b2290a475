package com.pp.assistant.bean.notification;

import android.content.Intent;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.TargetBeanBuilder;

import java.io.Serializable;

/**
 * Common fields of a pushed notification: the resource, the page type it opens, the message type
 * and the module it belongs to, and the page to go back to.
 */
public abstract class NotificationBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 4213391872392475870L;

    public int resId;
    public int type;
    public int msgType;
    public int belongModule;
    public String moduleData;
    public int backPage;

    /**
     * The intent that opens the page of this notification's type; subclasses add their extras in
     * fillLaunchExtras.
     */
    public Intent buildIntent() {
        TargetBeanBuilder builder = new TargetBeanBuilder();
        builder.type = type;
        builder.resId = resId;
        Intent intent = builder.buildIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fillLaunchExtras(intent);
        return intent;
    }

    protected void fillLaunchExtras(Intent intent) {
    }
}
