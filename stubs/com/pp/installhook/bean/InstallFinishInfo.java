package com.pp.installhook.bean;

import java.io.Serializable;

/**
 * Stand-in for the install hook SDK's record of one finished install (no registry serves the
 * SDK): which app, which version, and whether the install succeeded.
 */
public class InstallFinishInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
    public String apkPath;
    public boolean success;
}
