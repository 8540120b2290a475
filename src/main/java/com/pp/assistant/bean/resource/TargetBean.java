package com.pp.assistant.bean.resource;

import android.os.Bundle;

import com.pp.assistant.activity.base.PPBaseActivity;

/**
 * A page to open: the activity to start and the extras it is started with. Built by
 * TargetBeanBuilder.
 */
public class TargetBean {
    public Class<? extends PPBaseActivity> activityClass;
    public Bundle bundle;
}
