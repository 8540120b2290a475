package com.lib.common.bean;

/**
 * Server setting for app recommendations after a download starts, filled by Gson; a non-zero
 * switchValue turns them on.
 */
public class AppsRecommendConfig extends BaseBean {
    public int switchValue;
}
