package com.ali.money.shield.sdk.cleaner.provider;

/**
 * A folder (from the storage root) where an app store keeps the apk files it downloaded; checkExt 1
 * counts only files that end in ".apk".
 */
public class ApkMarketInfo {

    private final String pkgname;
    private final String path;
    private final String name;
    private final int checkExt;

    public ApkMarketInfo(String pkgname, String path, String name, int checkExt) {
        this.pkgname = pkgname;
        this.path = path;
        this.name = name;
        this.checkExt = checkExt;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getCheckExt() {
        return checkExt;
    }
}
