package com.pp.assistant.bean.cleanup;

/**
 * A record of an uninstalled package: its name and the MD5 that identifies it.
 */
public class UninstallAppInfo {
    public String pkgName;
    public String pkgMd5;
}
