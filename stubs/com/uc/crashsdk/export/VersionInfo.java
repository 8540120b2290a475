package com.uc.crashsdk.export;

/**
 * Stand-in for the UC crash SDK's version record: written into the head of every crash log.
 */
public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildSeq;
}
