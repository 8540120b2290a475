package com.pp.assistant.bean.resource.app;

import com.lib.common.bean.BaseBean;

/**
 * An app on the device, installed or in an APK file: its name, package and version.
 */
public class BaseLocalAppBean extends BaseBean {
    public String name;
    public String packageName;
    public String versionName;
    public int versionCode;
}
