package com.ali.money.shield.sdk.cleaner.provider;

/**
 * A package and the folder it keeps on the storage (its path from the storage root, e.g.
 * "/ChirpChat"), with the app's name.
 */
public class PkgnameDirInfo {

    private String pkgname;
    private String dir;
    private String name;

    public PkgnameDirInfo() {
    }

    public PkgnameDirInfo(String pkgname, String dir, String name) {
        this.pkgname = pkgname;
        this.dir = dir;
        this.name = name;
    }

    public String getPkgname() {
        return pkgname;
    }

    /** The folder, from the storage root. */
    public String getRootPath() {
        return dir;
    }

    public String getName() {
        return name;
    }
}
