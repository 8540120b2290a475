/*
 * Gson bean for an app passed over the page bridge: ids, version, icon, package, download link and
 * name, each read from a key_ prefixed JSON key, plus a nested ExtDataBean under key_ext_data.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public class AppBean {
    @SerializedName("key_app_id")
    public int appId;
    @SerializedName("key_version_code")
    public int versionCode;
    @SerializedName("key_version_name")
    public String versionName;
    @SerializedName("key_icon_url")
    public String iconUrl;
    @SerializedName("key_res_id")
    public int resId;
    @SerializedName("key_res_type")
    public byte resType;
    @SerializedName("key_package_name")
    public String packageName;
    @SerializedName("key_download_url")
    public String downloadUrl;
    @SerializedName("key_app_name")
    public String appName;
    @SerializedName("key_ext_data")
    public ExtDataBean extData;
}
