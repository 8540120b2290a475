package com.pp.assistant.bean.statistics;

/**
 * A stored row about an installed package: its APK's MD5 and its signing hex.
 */
public class LocalAppInfo {
    public String packageName;
    public String md5;
    public String signature;
}
