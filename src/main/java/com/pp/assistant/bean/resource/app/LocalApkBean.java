package com.pp.assistant.bean.resource.app;

import com.lib.common.bean.BaseBean;

/**
 * An APK file found on the device: where it is, its size and the app it holds, whether that app
 * is installed and whether the file is newer than the installed version.
 */
public class LocalApkBean extends BaseBean {
    public String apkPath;
    public String name;
    public String packageName;
    public String versionName;
    public int versionCode;
    public long size;
    public boolean isInstalled;
    public boolean isNewVersion;
}
