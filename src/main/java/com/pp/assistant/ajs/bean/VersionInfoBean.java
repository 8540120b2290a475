/*
 * Reports this app's version code and name, both read from the package info in the constructor
 * using the application context, so each new instance reflects the installed package.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;

public final class VersionInfoBean extends AjsDefaultBean {

    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;

    public VersionInfoBean() {
        versionCode = PackageUtils.getVersionCode(PPApplication.getContext());
        versionName = PackageUtils.getVersionName(PPApplication.getContext());
    }
}
