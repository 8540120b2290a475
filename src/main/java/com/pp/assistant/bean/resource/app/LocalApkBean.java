package com.pp.assistant.bean.resource.app;

/**
 * An APK file found on the device: where it is and its size, whether its app is installed and
 * whether the file is newer than the installed version (null while its app is not installed).
 */
public class LocalApkBean extends BaseLocalAppBean {
    public String apkPath;
    public long size;
    public boolean isInstalled;
    public Boolean isNewVersion;
}
